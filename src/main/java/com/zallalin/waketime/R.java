package com.zallalin.waketime;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131100082;
        public static int gary = 2131100195;
        public static int green = 2131100196;
        public static int white = 2131101020;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_round_green = 2131231144;
        public static int ic_launcher_background = 2131231402;
        public static int ic_launcher_foreground = 2131231403;
        public static int icon_logo = 2131231413;
        public static int img_add = 2131231425;
        public static int img_back = 2131231426;
        public static int img_del = 2131231427;
        public static int img_del_false = 2131231428;
        public static int img_edit = 2131231429;
        public static int img_edit_false = 2131231430;
        public static int img_falsh = 2131231431;
        public static int img_gift = 2131231432;
        public static int img_privacy = 2131231433;
        public static int img_setting = 2131231434;
        public static int img_terms = 2131231435;
        public static int img_time_false = 2131231436;
        public static int img_timer = 2131231437;
        public static int thumb_color = 2131231834;
        public static int toggle_day_selector = 2131231836;
        public static int track_color = 2131231839;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnLap = 2131362419;
        public static int btnPickTime = 2131362423;
        public static int btnPreset1m = 2131362424;
        public static int btnPreset30s = 2131362425;
        public static int btnPreset3m = 2131362426;
        public static int btnPreset5m = 2131362427;
        public static int btnReset = 2131362429;
        public static int btnStartPause = 2131362430;
        public static int btn_snooze = 2131362437;
        public static int btn_stop = 2131362438;
        public static int button_container = 2131362446;
        public static int checkFri = 2131362463;
        public static int checkMon = 2131362464;
        public static int checkSat = 2131362465;
        public static int checkSun = 2131362466;
        public static int checkThu = 2131362467;
        public static int checkTue = 2131362468;
        public static int checkWed = 2131362469;
        public static int countdownDisplay = 2131362510;
        public static int deleteButton = 2131362526;
        public static int editButton = 2131362579;
        public static int enableSwitch = 2131362585;
        public static int go_my_own = 2131362624;
        public static int headerInterval = 2131362632;
        public static int headerLap = 2131362633;
        public static int headerTotal = 2131362634;
        public static int item_time = 2131362942;
        public static int iv_add = 2131362946;
        public static int iv_back = 2131362947;
        public static int iv_flash = 2131362950;
        public static int iv_gift = 2131362951;
        public static int iv_setting = 2131362955;
        public static int iv_timer = 2131362956;
        public static int labelInput = 2131362974;
        public static int labelText = 2131362975;
        public static int lay_privacy = 2131362978;
        public static int lay_terms = 2131362979;
        public static int layout_add = 2131362983;
        public static int main = 2131363013;
        public static int my_web = 2131363273;
        public static int recycle_morning = 2131363368;
        public static int recycle_quick_h = 2131363369;
        public static int recycle_quick_m = 2131363370;
        public static int recycle_view = 2131363371;
        public static int recyclerLapList = 2131363372;
        public static int repeatDaysLayout = 2131363374;
        public static int repeatText = 2131363375;
        public static int saveButton = 2131363391;
        public static int tabLayout = 2131363492;
        public static int timeDisplay = 2131363537;
        public static int timeText = 2131363538;
        public static int tvLapIndex = 2131363565;
        public static int tvLapInterval = 2131363566;
        public static int tvLapTotal = 2131363567;
        public static int tv_add = 2131363568;
        public static int tv_alarm_label = 2131363569;
        public static int tv_code = 2131363570;
        public static int tv_current_time = 2131363572;
        public static int tv_title = 2131363576;
        public static int vibrateCheck = 2131363591;
        public static int viewPager = 2131363598;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_alarm = 2131558428;
        public static int activity_alarm_ring = 2131558429;
        public static int activity_flash = 2131558431;
        public static int activity_main = 2131558432;
        public static int activity_setting = 2131558433;
        public static int activity_timer = 2131558434;
        public static int activity_web = 2131558435;
        public static int empty_add = 2131558794;
        public static int fragment_stopwatch = 2131558795;
        public static int fragment_timer = 2131558796;
        public static int item_lap = 2131558811;
        public static int item_lap_header = 2131558812;
        public static int item_list_quick = 2131558813;
        public static int item_list_time = 2131558814;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int ringtone = 2131886089;

        private raw() {
        }
    }

    public static final class string {
        public static int _1m = 2131951617;
        public static int _30s = 2131951618;
        public static int _3m = 2131951619;
        public static int _5m = 2131951620;
        public static int add = 2131951652;
        public static int app_name = 2131951845;
        public static int click_here_to_add = 2131951935;
        public static int create_my_own = 2131951981;
        public static int edit = 2131952009;
        public static int fri = 2131952030;
        public static int label_e_g_wake_up = 2131952051;
        public static int lap = 2131952052;
        public static int lap_time = 2131952053;
        public static int mon = 2131952147;
        public static int morning_alarms = 2131952177;
        public static int pick_time = 2131952250;
        public static int privacy_policy = 2131952251;
        public static int quick_add = 2131952253;
        public static int repeat_multi_select = 2131952254;
        public static int reset = 2131952255;
        public static int sat = 2131952256;
        public static int save = 2131952257;
        public static int select_time = 2131952265;
        public static int setting = 2131952266;
        public static int snooze = 2131952282;
        public static int start = 2131952283;
        public static int stop = 2131952285;
        public static int sun = 2131952286;
        public static int terms_of_use = 2131952292;
        public static int thu = 2131952293;
        public static int timer_tools = 2131952294;
        public static int total_time = 2131952295;
        public static int tue = 2131952419;
        public static int vibrate = 2131952422;
        public static int wed = 2131952423;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_WakeTime = 2132017275;
        public static int Theme_WakeTime = 2132017841;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148225;
        public static int data_extraction_rules = 2132148226;

        private xml() {
        }
    }
}
