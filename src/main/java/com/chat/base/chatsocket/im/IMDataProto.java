/*
 * Encodes and decodes the socket's two-string frame by hand in protobuf wire format. A sender
 * builds a frame with newBuilder, setAction, setData and build, then sends toByteArray; a receiver
 * calls parseFrom, which walks the bytes tag by tag, keeps action and data and skips any other
 * field by its wire type. One int[] cursor is shared by readVarint and skip so both advance the
 * same position, and each read checks it against the array length, so short input ends in an
 * IOException rather than an index error. Strings are UTF-8 both ways.
 */
package com.chat.base.chatsocket.im;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The socket's binary frame, in protobuf wire format:
 * <pre>
 * message IMBaseData {
 *   string action = 1;
 *   string data = 2;   // the action's data as JSON text
 * }
 * </pre>
 * Written by hand (no protobuf runtime on the class path); it encodes and decodes exactly this
 * message and skips unknown fields when reading.
 */
public final class IMDataProto {

    private IMDataProto() {
    }

    public static final class IMBaseData {
        private static final int FIELD_ACTION = 1;
        private static final int FIELD_DATA = 2;
        private static final int WIRE_VARINT = 0;
        private static final int WIRE_FIXED64 = 1;
        private static final int WIRE_LENGTH_DELIMITED = 2;
        private static final int WIRE_FIXED32 = 5;

        private final String action;
        private final String data;

        private IMBaseData(String action, String data) {
            this.action = action;
            this.data = data;
        }

        public String getAction() {
            return action;
        }

        public String getData() {
            return data;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Fields holding "" are left out, as proto3 does for default values.
         */
        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeString(out, FIELD_ACTION, action);
            writeString(out, FIELD_DATA, data);
            return out.toByteArray();
        }

        /**
         * @throws IOException when the bytes are not a valid message
         */
        public static IMBaseData parseFrom(byte[] bytes) throws IOException {
            String action = "";
            String data = "";
            // A one-element array is the read position that readVarint and skip move forward,
            // since a Java int cannot be passed by reference.
            int[] pos = {0};
            while (pos[0] < bytes.length) {
                long tag = readVarint(bytes, pos);
                // A tag is field << 3 | wire type; for example the byte 0x12 (18) gives field 2,
                // data, with wire type 2, length-delimited.
                int field = (int) (tag >>> 3);
                int wireType = (int) (tag & 7);
                switch (wireType) {
                    case WIRE_VARINT:
                        readVarint(bytes, pos);
                        break;
                    case WIRE_FIXED64:
                        skip(bytes, pos, 8);
                        break;
                    case WIRE_LENGTH_DELIMITED:
                        long length = readVarint(bytes, pos);
                        // A ten-byte varint can come out negative, and any length past the bytes
                        // left is rejected here, so the int casts below cannot lose bits.
                        if (length < 0 || length > bytes.length - pos[0]) {
                            throw new IOException("truncated message");
                        }
                        int start = pos[0];
                        skip(bytes, pos, (int) length);
                        // A field seen twice keeps its last value. Field 1 or 2 sent with another
                        // wire type goes to the skipping branches and stays "".
                        if (field == FIELD_ACTION) {
                            action = new String(bytes, start, (int) length, StandardCharsets.UTF_8);
                        } else if (field == FIELD_DATA) {
                            data = new String(bytes, start, (int) length, StandardCharsets.UTF_8);
                        }
                        break;
                    case WIRE_FIXED32:
                        skip(bytes, pos, 4);
                        break;
                    default:
                        // Wire types 3 and 4 (groups), 6 and 7 are not handled and end the parse.
                        throw new IOException("invalid wire type " + wireType);
                }
            }
            return new IMBaseData(action, data);
        }

        private static void writeString(ByteArrayOutputStream out, int field, String value) {
            // Null and "" both write nothing, so a null field reads back as "".
            if (value == null || value.isEmpty()) {
                return;
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Field 1 gives the tag byte 0x0A, field 2 gives 0x12.
            writeVarint(out, ((long) field << 3) | WIRE_LENGTH_DELIMITED);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }

        private static void writeVarint(ByteArrayOutputStream out, long value) {
            // Seven bits per byte, lowest first, with the high bit set on every byte but the last;
            // for example 300 is written as 0xAC 0x02.
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        private static long readVarint(byte[] bytes, int[] pos) throws IOException {
            long result = 0;
            // At most ten bytes are read (shifts 0 to 63); a tenth byte that still has its high
            // bit set counts as malformed.
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos[0] >= bytes.length) {
                    throw new IOException("truncated varint");
                }
                byte b = bytes[pos[0]++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        private static void skip(byte[] bytes, int[] pos, int count) throws IOException {
            // Comparing with the bytes left cannot overflow the way pos + count could.
            if (count > bytes.length - pos[0]) {
                throw new IOException("truncated message");
            }
            pos[0] += count;
        }

        public static final class Builder {
            /**
             * The "" defaults mean a field never set is left out when written.
             */
            private String action = "";
            private String data = "";

            private Builder() {
            }

            public Builder setAction(String action) {
                this.action = action;
                return this;
            }

            public Builder setData(String data) {
                this.data = data;
                return this;
            }

            public IMBaseData build() {
                return new IMBaseData(action, data);
            }
        }
    }
}
