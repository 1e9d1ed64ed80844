// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): where an emoticon image is loaded from, written
// as a uri ("assets://path").
package sj.keyboard.utils.imageloader;

public interface ImageBase {

    enum Scheme {
        ASSETS("assets");

        private final String scheme;

        Scheme(String scheme) {
            this.scheme = scheme;
        }

        public String toUri(String path) {
            return scheme + "://" + path;
        }
    }
}
