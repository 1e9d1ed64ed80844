// Stand-in for Flutter's embedding (io.flutter): a named channel of plain messages. Messages are
// delivered in-process and synchronously to the handler set by another end of the same
// messenger+name (see ChannelRegistry); with no such handler the reply is null.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    @SuppressWarnings("unchecked")
    public void send(T message, Reply<T> callback) {
        MessageHandler<T> handler = ChannelRegistry.peerHandler(messenger, name, this, MessageHandler.class);
        Reply<T> reply = callback != null ? callback : new Reply<T>() {
            @Override
            public void reply(T r) {
            }
        };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        ChannelRegistry.setHandler(messenger, name, this, handler);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
