package app.resources;

public abstract class Strings {
    public static int app_desc;
    public static int app_name;
    public static int copyrights;
    public static int hello_blank_fragment;
    public static int mdm_account_lockdown;
    public static int mdm_network;
    public static int mdm_password;
    public static int mdm_slo_url;
    public static int mdm_sso_url;
    public static int mdm_username;

    static {
        app_desc = 2131951644;
        app_name = 2131951645;
        copyrights = 2131951688;
        hello_blank_fragment = 2131951711;
        mdm_account_lockdown = 2131951811;
        mdm_network = 2131951812;
        mdm_password = 2131951813;
        mdm_slo_url = 2131951814;
        mdm_sso_url = 2131951815;
        mdm_username = 2131951816;
    }
}
