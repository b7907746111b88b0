package org.cocos2dx.lib;

public final class R {
    private R() {}
    public static final class layout {
        private layout() {}
        public static final int dl_dg = 0x7F090024;
        public static final int error_dg = 0x7F090025;
        public static final int web_dg = 0x7F09003F;
    }
    public static final class id {
        private id() {}
        public static final int approveCellular = 0x7F07003F;
        public static final int buttonRow = 0x7F07004D;
        public static final int cancelButton = 0x7F07004E;
        public static final int crashHandlerLayout = 0x7F070067;
        public static final int downloaderDashboard = 0x7F070070;
        public static final int downloaderDashboard1 = 0x7F070071;
        public static final int pauseButton = 0x7F07009A;
        public static final int progressAsFraction = 0x7F07009B;
        public static final int progressAsPercentage = 0x7F07009C;
        public static final int progressAverageSpeed = 0x7F07009D;
        public static final int progressBar = 0x7F07009E;
        public static final int progressTimeRemaining = 0x7F07009F;
        public static final int resumeOverCellular = 0x7F0700A5;
        public static final int statusText = 0x7F0700C4;
        public static final int textPausedParagraph1 = 0x7F0700D3;
        public static final int textPausedParagraph2 = 0x7F0700D4;
        public static final int webviewlinear = 0x7F0700E2;
        public static final int wifiSettingsButton = 0x7F0700E4;
        public static final int webviewbackbutton = 0x7F0700E1;
        public static final int close = 0x7F070058;
        public static final int report = 0x7F0700A4;
        public static final int crashText = 0x7F070068;
        public static final int webviewobject = 0x7F0700E3;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7F0A0027;
        public static final int close = 0x7F0A0029;
        public static final int kilobytes_per_second = 0x7F0A0047;
        public static final int time_remaining = 0x7F0A0059;
        public static final int m_determine = 0x7F0A0048;
        public static final int text_verifying_download = 0x7F0A0058;
        public static final int text_button_cancel = 0x7F0A004E;
        public static final int text_button_cancel_verify = 0x7F0A004F;
        public static final int text_button_resume_cellular = 0x7F0A0052;
        public static final int text_paused_cellular = 0x7F0A0054;
        public static final int text_paused_cellular_2 = 0x7F0A0055;
        public static final int text_button_resume = 0x7F0A0051;
        public static final int text_button_pause = 0x7F0A0050;
        public static final int text_button_wifi_settings = 0x7F0A0053;
        public static final int text_validation_complete = 0x7F0A0056;
        public static final int text_validation_failed = 0x7F0A0057;
        public static final int report = 0x7F0A004A;
        public static final int crashed = 0x7F0A0044;
        public static final int unknown_version = 0x7F0A005A;
        public static final int crash_title = 0x7F0A0043;
        public static final int starting_email = 0x7F0A004C;
        public static final int get_log_failed = 0x7F0A0045;
        public static final int crash_preamble = 0x7F0A0041;
        public static final int crash_subject = 0x7F0A0042;
        public static final int getting_log = 0x7F0A0046;
        public static final int author_email = 0x7F0A0028;
    }
    public static final class style {
    	private style() {}
    	public static final int VideoFullScreen = 0x7F0B0126;
    }
}
