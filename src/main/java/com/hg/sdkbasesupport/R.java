package com.hg.sdkbasesupport;

public final class R {
    public static final class drawable {
        public static final int hg_sg_icon = 0x7f020004;
        public static final int welcome = 0x7f02000c;
    }

    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int appexitcancel = 0x7f060018;
        public static final int appexitgame = 0x7f060016;
        public static final int appexitgametitle = 0x7f060015;
        public static final int appexitok = 0x7f060017;
        public static final int apptip = 0x7f060019;
        public static final int appupdatesuccesscontent = 0x7f06001a;
        public static final int cancelbutton = 0x7f06001b;
        public static final int checknewver = 0x7f06002b;
        public static final int closebutton = 0x7f060025;
        public static final int copycurper = 0x7f060021;
        public static final int copycurstep = 0x7f06001f;
        public static final int copyfile_20p = 0x7f060046;
        public static final int copyfile_40p = 0x7f060047;
        public static final int copyfile_45p = 0x7f060048;
        public static final int copyfile_5p = 0x7f060045;
        public static final int copyfile_65p = 0x7f060049;
        public static final int copyfile_85p = 0x7f06004a;
        public static final int copyfile_90p = 0x7f06004b;
        public static final int copyfile_biger90p = 0x7f06004c;
        public static final int copyfilesalert = 0x7f06001c;
        public static final int copyfirstlogin = 0x7f06001e;
        public static final int copymergper = 0x7f060022;
        public static final int copypercent = 0x7f06001d;
        public static final int copysigposper = 0x7f060020;
        public static final int detectversion = 0x7f060027;
        public static final int dinner = 0x7f06003c;
        public static final int downbutton = 0x7f060024;
        public static final int editlimittips = 0x7f060044;
        public static final int forceupdate = 0x7f06002c;
        public static final int glsufaceview_overflow = 0x7f06004d;
        public static final int hello = 0x7f060038;
        public static final int loadinitval = 0x7f060039;
        public static final int lunch = 0x7f06003b;
        public static final int newdownload = 0x7f060043;
        public static final int newupdate_downloadfailed = 0x7f060061;
        public static final int newupdate_downloadsuc = 0x7f060062;
        public static final int newupdate_filedownloadsuc = 0x7f060063;
        public static final int newupdatedesc = 0x7f060042;
        public static final int nighteat = 0x7f06003d;
        public static final int oldupdate_confirm = 0x7f060066;
        public static final int oldupdate_downloadtitle = 0x7f060064;
        public static final int oldupdate_versiontooold = 0x7f060065;
        public static final int pausebutton = 0x7f060026;
        public static final int progresstip = 0x7f060029;
        public static final int progversion = 0x7f060023;
        public static final int rateview = 0x7f06002a;
        public static final int respackexpire = 0x7f060028;
        public static final int soft_senduserdata = 0x7f060001;
        public static final int soft_update_cancel = 0x7f06000a;
        public static final int soft_update_down_size = 0x7f06000f;
        public static final int soft_update_down_speed = 0x7f06000d;
        public static final int soft_update_exit = 0x7f060010;
        public static final int soft_update_fail = 0x7f060004;
        public static final int soft_update_info = 0x7f060006;
        public static final int soft_update_later = 0x7f060008;
        public static final int soft_update_loading = 0x7f06000b;
        public static final int soft_update_no = 0x7f060003;
        public static final int soft_update_step = 0x7f06000e;
        public static final int soft_update_step_down = 0x7f060012;
        public static final int soft_update_step_newfile = 0x7f060013;
        public static final int soft_update_step_wait = 0x7f060011;
        public static final int soft_update_storage = 0x7f060005;
        public static final int soft_update_tips = 0x7f060014;
        public static final int soft_update_title = 0x7f06000c;
        public static final int soft_update_updatebtn = 0x7f060007;
        public static final int soft_update_url = 0x7f060002;
        public static final int soft_updating = 0x7f060009;
        public static final int startgameupdate = 0x7f060041;
        public static final int update_20p = 0x7f060051;
        public static final int update_40p = 0x7f060052;
        public static final int update_45p = 0x7f060053;
        public static final int update_5p = 0x7f060050;
        public static final int update_65p = 0x7f060054;
        public static final int update_85p = 0x7f060055;
        public static final int update_90p = 0x7f060056;
        public static final int update_biger90p = 0x7f060057;
        public static final int update_checkversion = 0x7f06005c;
        public static final int update_downloadprocess = 0x7f06004e;
        public static final int update_getannouncement = 0x7f060059;
        public static final int update_getfailed = 0x7f06005b;
        public static final int update_getnewestanddownload = 0x7f06004f;
        public static final int update_getnewestdownload = 0x7f060058;
        public static final int update_getserverlist = 0x7f06005a;
        public static final int update_outdlg_btn_cancle = 0x7f06005e;
        public static final int update_outdlg_btn_confirm = 0x7f06005f;
        public static final int update_outdlg_cancle = 0x7f06005d;
        public static final int update_outdlg_title = 0x7f060060;
        public static final int updcurper = 0x7f060037;
        public static final int upddownApkloading = 0x7f06002e;
        public static final int upddownResloading = 0x7f06002f;
        public static final int updfirstupdate = 0x7f06002d;
        public static final int updok = 0x7f060036;
        public static final int updunknowerror = 0x7f060035;
        public static final int updunpressRes = 0x7f060030;
        public static final int updunpressfaile = 0x7f060032;
        public static final int updupdatefaile = 0x7f060031;
        public static final int updupdatefailecon = 0x7f060034;
        public static final int updupdateinitfaile = 0x7f060033;
        public static final int vitfull = 0x7f06003e;
        public static final int waitingtip = 0x7f06003a;
        public static final int wifinot = 0x7f06003f;
        public static final int xxx = 0x7f060040;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
