package net.syrodex.sdk;

public final class R {
    private R() {}

    public static final class string {
        public static int qn_cancel = 2132017856;
        public static int qn_dialog_tips = 2132017857;
        public static int qn_exit_games = 2132017858;
        public static int qn_ok = 2132017859;

        private string() {}
    }
}
