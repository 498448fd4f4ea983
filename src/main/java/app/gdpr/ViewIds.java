/*
 * Holds integer view ids that are matched against views by findViewById inside an inflated layout.
 * The second block holds the ids GdprDialogFragment uses: check boxes and radio buttons it
 * pre-fills and reads on OK, an OK button and a link text it attaches click listeners to, and six
 * disclosure texts of which it reveals at most one. A lookup returns null when the inflated layout
 * has no view with the id, so every id the fragment dereferences must exist in
 * dialog_fragment_gdpr2.
 */
package app.gdpr;

public final class ViewIds {

    /**
     * Lookups compare ids by value, so two constants sharing a value would find the same view.
     * Every value in this class is currently distinct, and the first block is in strictly rising
     * order.
     */
    public static final int action_bar=2131165192;
    public static final int action_bar_activity_content=2131165193;
    public static final int action_bar_container=2131165194;
    public static final int action_bar_root=2131165195;
    public static final int action_bar_spinner=2131165196;
    public static final int action_bar_subtitle=2131165197;
    public static final int action_bar_title=2131165198;
    public static final int action_container=2131165199;
    public static final int action_context_bar=2131165200;
    public static final int action_divider=2131165201;
    public static final int action_image=2131165202;
    public static final int action_menu_divider=2131165203;
    public static final int action_menu_presenter=2131165204;
    public static final int action_mode_bar=2131165205;
    public static final int action_mode_bar_stub=2131165206;
    public static final int action_mode_close_button=2131165207;
    public static final int action_text=2131165209;
    public static final int actions=2131165210;
    public static final int activity_chooser_view_content=2131165211;
    public static final int add=2131165213;
    public static final int alertTitle=2131165218;
    /**
     * Values in this block are fixed literals like the rest. Being compile-time constants, they
     * are inlined into callers, so changing one means recompiling every class that reads it.
     */
    public static final int analyticsText=2131165222;
    public static final int async=2131165223;
    public static final int blocking=2131165226;
    public static final int bottom=2131165227;
    public static final int buttonPanel=2131165234;
    public static final int checkbox=2131165238;
    public static final int chronometer=2131165239;
    public static final int content=2131165243;
    public static final int contentPanel=2131165244;
    public static final int crashReportText=2131165246;
    public static final int custom=2131165247;
    public static final int customPanel=2131165248;
    public static final int decor_content_parent=2131165250;
    public static final int default_activity_button=2131165251;
    public static final int edit_query=2131165253;
    public static final int end=2131165254;
    public static final int expand_activities_button=2131165255;
    public static final int expanded_menu=2131165256;
    public static final int forever=2131165260;
    public static final int group_divider=2131165264;
    public static final int home=2131165266;
    public static final int icon=2131165268;
    public static final int icon_group=2131165269;
    public static final int image=2131165272;
    public static final int info=2131165274;
    public static final int instructionText=2131165276;
    public static final int italic=2131165277;
    public static final int left=2131165278;
    public static final int line1=2131165280;
    public static final int line3=2131165281;
    public static final int listMode=2131165283;
    public static final int list_item=2131165284;
    public static final int mainText=2131165286;
    public static final int message=2131165287;
    public static final int multiply=2131165289;
    public static final int none=2131165292;
    public static final int normal=2131165293;
    public static final int notification_background=2131165294;
    public static final int notification_main_column=2131165295;
    public static final int notification_main_column_container=2131165296;
    public static final int parentPanel=2131165299;
    public static final int part2=2131165300;
    public static final int part3= 2131165301;
    public static final int part4=2131165302;
    public static final int progress_circular=2131165304;
    public static final int progress_horizontal=2131165305;
    public static final int radio=2131165306;
    public static final int right=2131165307;
    public static final int right_icon=2131165308;
    public static final int right_side=2131165309;
    public static final int screen=2131165310;
    public static final int scrollIndicatorDown=2131165311;
    public static final int scrollIndicatorUp=2131165312;
    public static final int scrollView=2131165313;
    public static final int search_badge=2131165314;
    public static final int search_bar=2131165315;
    public static final int search_button=2131165316;
    public static final int search_close_btn=2131165317;
    public static final int search_edit_frame=2131165318;
    public static final int search_go_btn=2131165319;
    public static final int search_mag_icon=2131165320;
    public static final int search_plate=2131165321;
    public static final int search_src_text=2131165322;
    public static final int search_voice_btn=2131165323;
    public static final int select_dialog_listview=2131165324;
    public static final int shortcut=2131165325;
    public static final int spacer=2131165329;
    public static final int split_action_bar=2131165330;
    public static final int src_atop=2131165331;
    public static final int src_in=2131165332;
    public static final int src_over=2131165333;
    public static final int start=2131165335;
    public static final int submenuarrow=2131165336;
    public static final int submit_area=2131165337;
    public static final int tabMode=2131165338;
    public static final int tag_transition_group=2131165339;
    public static final int tag_unhandled_key_event_manager=2131165340;
    public static final int tag_unhandled_key_listeners=2131165341;
    public static final int text=2131165342;
    public static final int text2=2131165343;
    public static final int textSpacerNoButtons=2131165350;
    public static final int textSpacerNoTitle=2131165351;
    public static final int time=2131165353;
    public static final int title=2131165354;
    public static final int titleDividerNoCustom=2131165355;
    public static final int title_template=2131165356;
    public static final int top=2131165357;
    public static final int topPanel=2131165358;
    public static final int uniform=2131165359;
    public static final int up=2131165360;
    public static final int wrap_content=2131165364;

    /**
     * The analyticsCheckBox and crashReportCheckBox views are pre-checked from ConsentManager. The
     * OK handler passes their states as saveConsent's analytics and crash-report arguments.
     */
    public static final int analyticsCheckBox =2131165221;
    public static final int admobRadioGroup =2131165216;
    public static final int admobText =2131165217;
    public static final int crashReportCheckBox =2131165245;
    /**
     * Three radio buttons hold the ad choice. The OK handler tests the paid button first, then
     * requires either personalized or non-personalized to be checked. Only personalizedAdsButton's
     * state is saved as the ads consent.
     */
    public static final int nonPersonalizedAdsButton =2131165291;
    /**
     * okButton receives the listener that validates and saves. Without it in the layout, the
     * dialog has no way to close, because it is non-cancelable.
     */
    public static final int okButton =2131165297;
    public static final int paidVersionButton =2131165298;
    public static final int personalizedAdsButton =2131165303;
    /**
     * linkText receives a click listener that opens a web page through an ACTION_VIEW intent.
     */
    public static final int linkText =2131165282;
    /**
     * The six textAdmob ids are disclosure texts. onCreateDialog picks one only when admobEnabled
     * is true, choosing by the GA, firebase and crashlytics flags. Example: GA true and
     * crashlytics false selects textAdmobGa. Firebase is ignored whenever GA is true.
     */
    public static final int textAdmob =2131165344;
    public static final int textAdmobCrashlytics =2131165345;
    public static final int textAdmobFirebase =2131165346;
    public static final int textAdmobFirebaseCrashlytics =2131165347;
    public static final int textAdmobGa =2131165348;
    /**
     * The chosen text is switched to VISIBLE and given LinkMovementMethod, so the layout is
     * expected to start it hidden.
     */
    public static final int textAdmobGaCrashlytics =2131165349;
}
