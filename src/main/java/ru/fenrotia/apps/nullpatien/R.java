package ru.fenrotia.apps.nullpatien;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int ic_background_color                   = 0x7f010000;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher                           = 0x7f020000;
        public static final int ic_launcher_foreground                = 0x7f020001;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_zero_patient_launcher              = 0x7f030000;
        public static final int ic_zero_patient_launcher_background   = 0x7f030001;
        public static final int ic_zero_patient_launcher_foreground   = 0x7f030002;
        public static final int ic_zero_patient_launcher_round        = 0x7f030003;
    }

    public static final class string {
        private string() {}

        public static final int a_healthy                             = 0x7f040000;
        public static final int about                                 = 0x7f040001;
        public static final int add_hospital_place                    = 0x7f040002;
        public static final int add_quarantine_place                  = 0x7f040003;
        public static final int app_name                              = 0x7f040004;
        public static final int back_to_main_menu                     = 0x7f040005;
        public static final int complexity                            = 0x7f040006;
        public static final int cure_patient                          = 0x7f040007;
        public static final int days                                  = 0x7f040008;
        public static final int dead                                  = 0x7f040009;
        public static final int died                                  = 0x7f04000a;
        public static final int disease_period                        = 0x7f04000b;
        public static final int e_survived                            = 0x7f04000c;
        public static final int epidemic_is_over                      = 0x7f04000d;
        public static final int exit                                  = 0x7f04000e;
        public static final int for_game                              = 0x7f04000f;
        public static final int good                                  = 0x7f040010;
        public static final int healthy                               = 0x7f040011;
        public static final int hospital                              = 0x7f040012;
        public static final int immunity                              = 0x7f040013;
        public static final int infected                              = 0x7f040014;
        public static final int infectiousness                        = 0x7f040015;
        public static final int information                           = 0x7f040016;
        public static final int latent                                = 0x7f040017;
        public static final int latent_period                         = 0x7f040018;
        public static final int level_completed                       = 0x7f040019;
        public static final int levels                                = 0x7f04001a;
        public static final int low                                   = 0x7f04001b;
        public static final int medical_level                         = 0x7f04001c;
        public static final int medium                                = 0x7f04001d;
        public static final int menu                                  = 0x7f04001e;
        public static final int money                                 = 0x7f04001f;
        public static final int mortality                             = 0x7f040020;
        public static final int next                                  = 0x7f040021;
        public static final int no                                    = 0x7f040022;
        public static final int none                                  = 0x7f040023;
        public static final int own_game                              = 0x7f040024;
        public static final int patients                              = 0x7f040025;
        public static final int pause                                 = 0x7f040026;
        public static final int play                                  = 0x7f040027;
        public static final int points                                = 0x7f040028;
        public static final int quarantine                            = 0x7f040029;
        public static final int reduce_social_activity                = 0x7f04002a;
        public static final int restart                               = 0x7f04002b;
        public static final int settings                              = 0x7f04002c;
        public static final int social_activity                       = 0x7f04002d;
        public static final int survived                              = 0x7f04002e;
        public static final int tap_to_continue                       = 0x7f04002f;
        public static final int tap_to_patient_for_cure               = 0x7f040030;
        public static final int tap_to_patient_for_start              = 0x7f040031;
        public static final int target                                = 0x7f040032;
        public static final int time                                  = 0x7f040033;
        public static final int yes                                   = 0x7f040034;
        public static final int you_lost                              = 0x7f040035;
        public static final int zero_patient                          = 0x7f040036;
    }

    public static final class style {
        private style() {}

        public static final int GdxTheme                              = 0x7f050000;
    }
}
