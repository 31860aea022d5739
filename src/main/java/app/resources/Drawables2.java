/*
 * Maps 56 names to integer values, which the static block assigns when the class is first
 * initialized. Of these, 54 form dark/light pairs and two, ic_launcher and upsell_badge, stand
 * alone. The fields are public static but not final, so the compiler does not inline them into
 * callers. Each read therefore reaches this class at run time, and no field can serve as a switch
 * case label. The values run without a gap from 2131689472 to 2131689527 in declaration order, so
 * no two fields share a value.
 */
package app.resources;

public abstract class Drawables2 {
    /**
     * The fields are declared without initializers, so each holds the int default 0 until the
     * static block runs. A read from another class triggers that initialization first, so such a
     * caller gets the assigned value. Most dark/light twins sit on adjacent values with dark
     * first, for example 2131689472 and 2131689473 for this pair.
     */
    public static int admin_console_benefits_illustration_dark;
    public static int admin_console_benefits_illustration_light;
    public static int admin_welcome_dark;
    public static int admin_welcome_light;
    public static int emergency_illustration_dark;
    public static int emergency_illustration_light;
    public static int existing_team_dark;
    public static int existing_team_light;
    public static int fork_work_dark;
    public static int fork_work_light;
    public static int friends_dark;
    public static int friends_light;
    public static int iap_cancel_illustration_dark;
    public static int iap_cancel_illustration_light;
    public static int iap_support_form_error_illustration_dark;
    public static int iap_support_form_error_illustration_light;
    public static int iap_support_form_illustration_dark;
    public static int iap_support_form_illustration_light;
    /**
     * This field has no dark or light twin. It takes the single value 2131689490, between the
     * iap_support_form pair (2131689488, 2131689489) and the invite_work pair (2131689491,
     * 2131689492).
     */
    public static int ic_launcher;
    public static int invite_work_dark;
    public static int invite_work_light;
    public static int join_team_dark;
    public static int join_team_light;
    public static int local_community_dark;
    public static int local_community_light;
    public static int newupsell_dark;
    public static int newupsell_light;
    public static int permission_priming_illustration_dark;
    public static int permission_priming_illustration_light;
    public static int project_redirect_01_dark;
    public static int project_redirect_01_light;
    public static int project_redirect_02_dark;
    public static int project_redirect_02_light;
    public static int project_redirect_03_dark;
    public static int project_redirect_03_light;
    public static int project_redirect_04_dark;
    public static int project_redirect_04_light;
    public static int project_redirect_05_dark;
    public static int project_redirect_05_light;
    public static int projredirect_onboarding_manage_dark;
    public static int projredirect_onboarding_manage_light;
    public static int projredirect_onboarding_rocket_dark;
    public static int projredirect_onboarding_rocket_light;
    public static int request_invite_dark;
    public static int request_invite_light;
    /**
     * Like ic_launcher, this field stands alone and takes one value, 2131689517, so
     * welcome_admin_dark after it lands on 2131689518.
     */
    public static int upsell_badge;
    public static int welcome_admin_dark;
    public static int welcome_admin_light;
    /**
     * welcome_dark and welcome_light are not adjacent. The welcome_fade pair sorts between them,
     * so they get 2131689520 and 2131689523, three apart.
     */
    public static int welcome_dark;
    public static int welcome_fade_dark;
    public static int welcome_fade_light;
    public static int welcome_light;
    public static int work_dark;
    public static int work_light;
    /**
     * This pair breaks the alphabetical order of the other names but still takes the next two
     * values, 2131689526 and 2131689527. Values follow declaration order, not name order.
     */
    public static int seldezo_work_character_dark;
    public static int seldezo_work_character_light;

    static {
        // Each assignment here is one higher than the one before, so the block needs no lookup and
        // the first field fixes the base of the run.
        admin_console_benefits_illustration_dark = 2131689472;
        admin_console_benefits_illustration_light = 2131689473;
        admin_welcome_dark = 2131689474;
        admin_welcome_light = 2131689475;
        emergency_illustration_dark = 2131689476;
        emergency_illustration_light = 2131689477;
        existing_team_dark = 2131689478;
        existing_team_light = 2131689479;
        fork_work_dark = 2131689480;
        fork_work_light = 2131689481;
        friends_dark = 2131689482;
        friends_light = 2131689483;
        iap_cancel_illustration_dark = 2131689484;
        iap_cancel_illustration_light = 2131689485;
        iap_support_form_error_illustration_dark = 2131689486;
        iap_support_form_error_illustration_light = 2131689487;
        iap_support_form_illustration_dark = 2131689488;
        iap_support_form_illustration_light = 2131689489;
        ic_launcher = 2131689490;
        invite_work_dark = 2131689491;
        invite_work_light = 2131689492;
        join_team_dark = 2131689493;
        join_team_light = 2131689494;
        local_community_dark = 2131689495;
        local_community_light = 2131689496;
        newupsell_dark = 2131689497;
        newupsell_light = 2131689498;
        permission_priming_illustration_dark = 2131689499;
        permission_priming_illustration_light = 2131689500;
        project_redirect_01_dark = 2131689501;
        project_redirect_01_light = 2131689502;
        project_redirect_02_dark = 2131689503;
        project_redirect_02_light = 2131689504;
        project_redirect_03_dark = 2131689505;
        project_redirect_03_light = 2131689506;
        project_redirect_04_dark = 2131689507;
        project_redirect_04_light = 2131689508;
        project_redirect_05_dark = 2131689509;
        project_redirect_05_light = 2131689510;
        projredirect_onboarding_manage_dark = 2131689511;
        projredirect_onboarding_manage_light = 2131689512;
        projredirect_onboarding_rocket_dark = 2131689513;
        projredirect_onboarding_rocket_light = 2131689514;
        request_invite_dark = 2131689515;
        request_invite_light = 2131689516;
        upsell_badge = 2131689517;
        welcome_admin_dark = 2131689518;
        welcome_admin_light = 2131689519;
        welcome_dark = 2131689520;
        welcome_fade_dark = 2131689521;
        welcome_fade_light = 2131689522;
        welcome_light = 2131689523;
        work_dark = 2131689524;
        work_light = 2131689525;
        seldezo_work_character_dark = 2131689526;
        // This is the highest value. Across the 56 assignments from 2131689472 up to here there is
        // neither a gap nor a repeat.
        seldezo_work_character_light = 2131689527;
    }
}
