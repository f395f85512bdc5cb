package kr.talvetia.android.supertap;

public final class R {
    public static final class mipmap{

        public static final int ic_launcher=2131361792;
        public static final int ic_launcher_round=2131361793;
         public static final int icon_launcher=2131361794;

    }
    public static final class string {
        public static final int app_name=2131492895;
    }
    public static final class id {
        public static final int none=2131165249;
    }
}
