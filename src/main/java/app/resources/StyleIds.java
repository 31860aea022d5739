/*
 * Holds a flat table of named int style identifiers as public static fields, read by name (for
 * example StyleIds.ActionBar) without any instance. No method here reads or writes them; each
 * value is set by its initializer when the class is first initialized. The fields are not final,
 * so any code can reassign one at run time and every later reader sees the new value, and none of
 * them can be used as a switch case label. Names mostly come in families with _Black and _White
 * suffixes, but neither declaration order nor the gaps between values follow one pattern, so look
 * each value up by name.
 */
package app.resources;

/**
 * Being abstract stops direct construction with new, yet with no abstract members the class can
 * still be subclassed; a subclass gets no copies of these fields, so a read or write through a
 * subclass name reaches the same static variable declared here.
 */
public abstract class StyleIds
{
	/**
	 * ActionBar holds the smallest value here, 2132017152, and textAppearanceButton the largest,
	 * 2132018667, a span of 1515; both sit below Integer.MAX_VALUE (2147483647), so every value is
	 * positive and can be compared as a plain int.
	 */
	public static int ActionBar = 2132017152;
	public static int ActionBar_Black = 2132017153;
	public static int ActionBar_White = 2132017154;

	/**
	 * This family has no plain ActionBarButton field. ActionBarButton_Black is 2132017155 and
	 * _White 2132017156, and the next value, 2132017157, goes to ActionBarButtonIcon, which is
	 * declared after the TextAppearance entries, so ActionBarButtonText starts at 2132017158.
	 */
	public static int ActionBarButton_Black = 2132017155;
	public static int ActionBarButton_White = 2132017156;
	public static int ActionBarButtonText = 2132017158;
	public static int ActionBarButtonText_Black = 2132017159;
	public static int ActionBarButtonText_White = 2132017160;
	public static int ActionBarButtonTextAppearance = 2132017161;
	public static int ActionBarButtonTextAppearance_Black = 2132017162;
	public static int ActionBarButtonTextAppearance_White = 2132017163;
	public static int ActionBarButtonIcon = 2132017157;
	public static int ActionBarTitle = 2132017164;
	public static int ActionBarTitle_Black = 2132017165;
	public static int ActionBarTitle_White = 2132017166;
	public static int ActionBarTitleInfo = 2132017167;
	public static int ActionBarTitleInfo_Black = 2132017168;
	public static int ActionBarTitleInfo_White = 2132017169;
	public static int ActionBarTitleSmall = 2132017170;
	public static int ActionBarTitleSmall_Black = 2132017171;
	public static int ActionBarTitleSmall_White = 2132017172;

	public static int ActionBarTitleSub = 2132017173;
	public static int ActionBarTitleSub_Black = 2132017174;
	public static int ActionBarTitleSub_White = 2132017175;
	public static int ActionBarTitleText = 2132017176;
	public static int ActionBarTitleText_Black = 2132017177;
	public static int ActionBarTitleText_White = 2132017178;
	/**
	 * ActionBarTitleText_White ends at 2132017178 and AnimationDefault starts at 2132017190, so
	 * the eleven values between are named by no field here, and AnimationPopup at 2132017195 skips
	 * 2132017194; a loop over a numeric range cannot assume each value has a field.
	 */
	public static int AnimationDefault = 2132017190;
	public static int AnimationDropDownDown = 2132017191;
	public static int AnimationDropDownUp = 2132017192;
	public static int AnimationFade = 2132017193;
	public static int AnimationPopup = 2132017195;
	public static int AnimationPopupSlow = 2132017196;
	public static int Black = 2132017487;
	public static int Black_NoActionBar = 2132017488;
	public static int Black_OverlayActionBar = 2132017489;
	public static int BoldTextStyle = 2132017490;
	public static int Button = 2132017492;

	/**
	 * Button_Round_Outline is 2132017494, but its colour variants take 2132017495 to 2132017500
	 * and are declared after the solid entries, which run 2132017501 to 2132017509; within
	 * Solid_Black, _White (2132017504) is declared before _Black (2132017503).
	 */
	public static int Button_Round = 2132017493;
	public static int Button_Round_Outline = 2132017494;
	public static int Button_Round_Solid = 2132017501;
	public static int Button_Round_Solid_Black = 2132017502;
	public static int Button_Round_Solid_Black_White = 2132017504;
	public static int Button_Round_Solid_Black_Black = 2132017503;
	public static int Button_Round_Solid_Blue = 2132017505;
	public static int Button_Round_Solid_Blue_White = 2132017507;
	public static int Button_Round_Solid_Blue_Black = 2132017506;
	public static int Button_Round_Outline_Blue = 2132017495;
	public static int Button_Round_Outline_Blue_White = 2132017497;
	public static int Button_Round_Outline_Blue_Black = 2132017496;
	public static int Button_Round_Solid_Panel = 2132017508;
	public static int Button_Round_Solid_Panel_Icon = 2132017509;
	public static int Button_Round_Outline_Red = 2132017498;
	public static int Button_Round_Outline_Red_Black = 2132017499;
	public static int Button_Round_Outline_Red_White = 2132017500;
	public static int Button_Sos_Black = 2132017510;
	public static int Button_Sos_White = 2132017511;
	/**
	 * Borderless_Blue_Black is 2132017515 and Borderless_Blue_White 2132017518, a difference of 3
	 * rather than 1, because the two Bold variants (2132017516 and 2132017517) sit between them
	 * yet are declared at the end of the Button block; the gap within a _Black and _White pair is
	 * not a fixed offset.
	 */
	public static int Button_Square = 2132017512;
	public static int Button_Square_Borderless = 2132017513;
	public static int Button_Square_Borderless_Blue = 2132017514;
	public static int Button_Square_Borderless_Blue_White = 2132017518;
	public static int Button_Square_Borderless_Blue_Black = 2132017515;
	public static int Button_Square_Borderless_Grey = 2132017519;
	public static int Button_Square_Borderless_Grey_White = 2132017521;
	public static int Button_Square_Borderless_Grey_Black = 2132017520;
	/**
	 * Solid_Blue repeats that layout: _Black is 2132017531, the Bold pair takes 2132017532 and
	 * 2132017533, and _White is 2132017534. Solid_Grey and Solid_Red are numbered the same way
	 * upward (_Black, Bold_Black, Bold_White, _White) even though their declarations list _White
	 * first.
	 */
	public static int Button_Square_Solid = 2132017529;
	public static int Button_Square_Solid_Blue = 2132017530;
	public static int Button_Square_Solid_Blue_Black = 2132017531;
	public static int Button_Square_Solid_Blue_White = 2132017534;
	public static int Button_Square_Solid_Grey = 2132017535;
	public static int Button_Square_Solid_Grey_White = 2132017539;
	public static int Button_Square_Solid_Grey_Black = 2132017536;
	public static int Button_Square_Solid_Grey_Bold_White = 2132017538;
	public static int Button_Square_Solid_Grey_Bold_Black = 2132017537;
	public static int Button_Square_Solid_Red = 2132017540;
	public static int Button_Square_Solid_Red_White = 2132017544;
	public static int Button_Square_Solid_Red_Black = 2132017541;
	public static int Button_Square_Solid_Red_Bold_White = 2132017543;
	public static int Button_Square_Solid_Red_Bold_Black = 2132017542;
	/**
	 * Button_Square_Outline and its six variants take 2132017522 to 2132017528, below every Solid
	 * value, though they are declared after Solid_Red; anything that sorts these fields must sort
	 * by value, and Class.getDeclaredFields returns fields in no particular order anyway.
	 */
	public static int Button_Square_Outline = 2132017522;
	public static int Button_Square_Outline_Blue = 2132017523;
	public static int Button_Square_Outline_Blue_White = 2132017525;
	public static int Button_Square_Outline_Blue_Black = 2132017524;
	public static int Button_Square_Outline_Red = 2132017526;
	public static int Button_Square_Outline_Red_White = 2132017528;
	public static int Button_Square_Outline_Red_Black = 2132017527;
	public static int Button_Square_Solid_Blue_Bold_White = 2132017533;
	public static int Button_Square_Solid_Blue_Bold_Black = 2132017532;
	public static int Button_Square_Borderless_Blue_Bold_White = 2132017517;
	public static int Button_Square_Borderless_Blue_Bold_Black = 2132017516;

	/**
	 * CameraButton, 2132017545, directly follows Button_Square_Solid_Red_White at 2132017544, so
	 * no unused value separates the Button family from this one.
	 */
	public static int CameraButton = 2132017545;
	public static int CameraButton_Black = 2132017546;
	public static int CameraButton_White = 2132017547;
	public static int CameraTextStyle = 2132017548;
	public static int CancelEmergencyDialog = 2132017549;
	public static int CancelEmergencyDialog_Subtitle = 2132017550;
	public static int CancelEmergencyDialog_Title = 2132017551;
	public static int CancelEmergencyDialogNegativeText = 2132017552;
	public static int CancelEmergencyDialogPositiveText = 2132017553;

	/**
	 * The three values after CancelEmergencyDialogPositiveText (2132017553) are held by no field,
	 * so CheckBox starts at 2132017557.
	 */
	public static int CheckBox = 2132017557;

	public static int CheckBox_Black = 2132017558;
	public static int CheckBox_White = 2132017559;
	public static int ClickableMenu = 2132017560;
	public static int ContactsTabsHost = 2132017562;
	public static int ContactsTabsView = 2132017563;
	public static int ContextMenu = 2132017564;
	public static int ContextMenu_Black = 2132017565;
	public static int ContextMenu_White = 2132017566;
	public static int Counter = 2132017567;
	public static int DialogSpinner_Black = 2132017574;
	public static int DialogSpinner_White = 2132017575;
	public static int EditText = 2132017577;
	public static int EditText_Black = 2132017578;
	public static int EditText_White = 2132017579;
	public static int EmergencyCountdownTextView = 2132017580;
	public static int EmergencyCountdownTextView_Black = 2132017581;
	public static int EmergencyCountdownTextView_White = 2132017582;
	public static int ErrorTextStyle = 2132017583;
	public static int ErrorTextStyle_Dark = 2132017584;
	public static int ErrorTextStyle_Light = 2132017585;
	public static int FilterButton = 2132017586;
	public static int FilterButton_Black = 2132017587;
	public static int FilterButton_White = 2132017588;
	public static int FilterButtonBase = 2132017589;
	/**
	 * FloatingButtonParent is declared second but holds 2132017602, one above
	 * FloatingButton_Small_Grey_White (2132017601), the highest of the FloatingButton_ variants,
	 * which start at 2132017591.
	 */
	public static int FloatingButton = 2132017590;
	public static int FloatingButtonParent = 2132017602;
	public static int FloatingButton_Large = 2132017591;
	public static int FloatingButton_Large_Blue = 2132017592;
	public static int FloatingButton_Large_Blue_White = 2132017594;
	public static int FloatingButton_Large_Blue_Black = 2132017593;
	public static int FloatingButton_Small = 2132017595;
	public static int FloatingButton_Small_Blue = 2132017596;
	public static int FloatingButton_Small_Blue_White = 2132017598;
	public static int FloatingButton_Small_Blue_Black = 2132017597;
	public static int FloatingButton_Small_Grey = 2132017599;
	public static int FloatingButton_Small_Grey_Black = 2132017600;
	public static int FloatingButton_Small_Grey_White = 2132017601;
	public static int Fullscreen = 2132017605;
	public static int Fullscreen_Black = 2132017606;
	public static int Fullscreen_White = 2132017607;
	public static int GreenTextStyle = 2132017608;
	public static int GreenTextStyle_Black = 2132017609;
	public static int GreenTextStyle_White = 2132017610;
	/**
	 * Within each HistoryMessages group the _Dark field holds the lower value, e.g. Missed_Dark
	 * 2132017613 and Missed_Light 2132017614, although _Light is declared first.
	 */
	public static int HistoryMessages = 2132017611;
	public static int HistoryMessages_Missed = 2132017612;
	public static int HistoryMessages_Missed_Light = 2132017614;
	public static int HistoryMessages_Missed_Dark = 2132017613;
	public static int HistoryMessages_New = 2132017615;
	public static int HistoryMessages_New_Light = 2132017617;
	public static int HistoryMessages_New_Dark = 2132017616;
	/**
	 * The Huge pair (2132017619 and 2132017620) is numbered between IconButton_Black (2132017618)
	 * and IconButton_White (2132017621).
	 */
	public static int IconButton_Black = 2132017618;
	public static int IconButton_Huge_Black = 2132017619;
	public static int IconButton_White = 2132017621;
	public static int IconButton_Huge_White = 2132017620;
	public static int IconButtonWithSideButton_White = 2132017623;
	public static int IconButtonWithSideButton_Black = 2132017622;
	public static int Initial = 2132017624;
	public static int Initial_Popup = 2132017625;
	public static int Invisible_Black = 2132017627;
	public static int Invisible_White = 2132017628;
	public static int ListView = 2132017629;
	public static int MuteButton = 2132017652;
	public static int MuteButton_Black = 2132017653;
	public static int MuteButton_White = 2132017654;
	public static int NoDisplay = 2132017655;
	public static int NotFullscreen_Black = 2132017656;
	public static int NotFullscreen_White = 2132017657;
	public static int NotificationDescription = 2132017658;
	public static int NotificationInformation = 2132017659;
	public static int NotificationTitle = 2132017660;
	public static int OverflowButtonStyle_Black = 2132017661;
	public static int OverflowButtonStyle_White = 2132017662;
	public static int PaleTextStyle = 2132017663;
	public static int PaleTextStyle_Black = 2132017664;
	public static int PaleTextStyle_White = 2132017665;
	public static int PlayerSeekBar = 2132017680;
	public static int PlayerSeekBar_Black = 2132017681;
	public static int PlayerSeekBar_White = 2132017682;
	/**
	 * ProfileButton_MeshBlack (2132017716) and _MeshWhite (2132017717) sit between _Black
	 * (2132017715) and _White (2132017718), another case where a _White value is not its _Black
	 * value plus one.
	 */
	public static int ProfileButton = 2132017714;
	public static int ProfileButton_Black = 2132017715;
	public static int ProfileButton_White = 2132017718;
	public static int ProfileButton_MeshBlack = 2132017716;
	public static int ProfileButton_MeshWhite = 2132017717;
	public static int ProgressBar = 2132017719;
	public static int ProgressBar_Black = 2132017720;
	public static int ProgressBar_White = 2132017721;
	public static int Radio = 2132017722;
	public static int Radio_Black = 2132017723;
	public static int Radio_White = 2132017724;
	public static int RadioButton = 2132017725;
	public static int RadioButton_Black = 2132017726;
	public static int RadioButton_White = 2132017727;
	public static int ReceivedEmergencyButton = 2132017728;
	public static int ReceivedEmergencyButton_Black = 2132017729;
	public static int ReceivedEmergencyButton_White = 2132017730;
	public static int ReceivedEmergencyTextView = 2132017731;
	public static int ReceivedEmergencyTextView_Black = 2132017732;
	public static int ReceivedEmergencyTextView_White = 2132017733;
	public static int RoundButtonFrame = 2132017734;
	public static int RoundButtonFrame_Black = 2132017735;
	public static int RoundButtonFrame_White = 2132017736;
	public static int Section = 2132017754;
	public static int Section_Black = 2132017755;
	public static int Section_White = 2132017756;
	public static int SectionRound = 2132017757;
	public static int SectionRound_Black = 2132017758;
	public static int SectionRound_White = 2132017759;
	public static int SendingEmergencyTextView = 2132017760;
	public static int SendingEmergencyTextView_Black = 2132017761;
	public static int SendingEmergencyTextView_White = 2132017762;
	public static int ShapeAppearance_Round = 2132017806;
	public static int ShapeAppearance_RoundRect = 2132017807;
	public static int Spinner = 2132017827;
	public static int Spinner_Black = 2132017828;
	public static int Spinner_White = 2132017829;
	public static int SquareButton = 2132017830;
	public static int SquareButton_Black = 2132017831;
	public static int SquareButton_White = 2132017832;
	public static int Switch = 2132017833;
	public static int Switch_Black = 2132017834;
	public static int Switch_White = 2132017835;
	public static int TabButtonTextAppearance = 2132017836;
	public static int TabButtonTextAppearance_Black = 2132017837;
	public static int TabButtonTextAppearance_White = 2132017838;
	public static int TabFlagStyle = 2132017839;
	public static int TabFlagStyle_Black = 2132017840;
	public static int TabFlagStyle_White = 2132017841;
	public static int TabStyle = 2132017842;
	public static int TextStyle = 2132017971;
	public static int TextStyle_White = 2132017974;
	public static int TextStyle_Black = 2132017972;
	public static int TextStyle_Black_Link = 2132017973;
	public static int TextStyle_White_Link = 2132017975;
	/**
	 * The sixteen TextView_Black entries, 2132017977 to 2132017992, line up with the sixteen
	 * TextView_White entries, 2132018011 to 2132018026, with the same suffixes in the same order,
	 * so each White value is its Black value plus 34, e.g. TextView_Black_Link 2132017987 and
	 * TextView_White_Link 2132018021. That offset holds only between these two blocks;
	 * ActionBar_Black and ActionBar_White differ by 1.
	 */
	public static int TextView_Black = 2132017977;
	public static int TextView_Black_Contact = 2132017978;
	public static int TextView_Black_Contact_Alert = 2132017979;
	public static int TextView_Black_Contact_Content = 2132017980;
	public static int TextView_Black_Contact_Link = 2132017981;
	public static int TextView_Black_Contact_Name = 2132017982;
	public static int TextView_Black_Contact_Secondary = 2132017983;
	public static int TextView_Black_Contact_Tertiary = 2132017984;
	public static int TextView_Black_DialogTitle = 2132017985;
	public static int TextView_Black_Error = 2132017986;
	public static int TextView_Black_Link = 2132017987;
	public static int TextView_Black_Medium = 2132017988;
	public static int TextView_Black_Profile = 2132017989;
	public static int TextView_Black_Secondary = 2132017990;
	public static int TextView_Black_Small = 2132017991;
	public static int TextView_Black_Title_Empty_State = 2132017992;
	public static int TextView_Body_Empty_State = 2132017993;
	/**
	 * TextView_BottomSheet and its five variants use six consecutive values, 2132017995 to
	 * 2132018000, but the last three declarations run downward: Secondary_White 2132017999,
	 * Secondary_Black 2132017998, Secondary 2132017997.
	 */
	public static int TextView_BottomSheet = 2132017995;
	public static int TextView_BottomSheet_Black = 2132017996;
	public static int TextView_BottomSheet_White = 2132018000;
	public static int TextView_BottomSheet_Secondary_White = 2132017999;
	public static int TextView_BottomSheet_Secondary_Black = 2132017998;
	public static int TextView_BottomSheet_Secondary = 2132017997;
	public static int TextView_Contact = 2132018001;
	public static int TextView_ErrorToast = 2132018002;
	/**
	 * TextView_Small is 2132018005 and TextView_Medium 2132018003, declared in the reverse order,
	 * and no field here holds 2132018004.
	 */
	public static int TextView_Small = 2132018005;
	public static int TextView_Medium = 2132018003;
	public static int TextView_Title = 2132018006;
	public static int TextView_Title_Black = 2132018007;
	public static int TextView_Title_White = 2132018008;
	public static int TextView_Toast = 2132018009;
	public static int TextView_Warning = 2132018010;
	public static int TextView_White = 2132018011;
	public static int TextView_White_Contact = 2132018012;
	public static int TextView_White_Contact_Alert = 2132018013;
	public static int TextView_White_Contact_Content = 2132018014;
	public static int TextView_White_Contact_Link = 2132018015;
	public static int TextView_White_Contact_Name = 2132018016;
	public static int TextView_White_Contact_Secondary = 2132018017;
	public static int TextView_White_Contact_Tertiary = 2132018018;
	public static int TextView_White_DialogTitle = 2132018019;
	public static int TextView_White_Error = 2132018020;
	public static int TextView_White_Link = 2132018021;
	public static int TextView_White_Medium = 2132018022;
	public static int TextView_White_Profile = 2132018023;
	public static int TextView_White_Secondary = 2132018024;
	public static int TextView_White_Small = 2132018025;
	public static int TextView_White_Title_Empty_State = 2132018026;
	/**
	 * Token jumps to 2132018252 from TextView_White_Title_Empty_State at 2132018026; the Token
	 * family then uses seven consecutive values up to Token_title2 at 2132018258, and Toolbar
	 * continues at 2132018259.
	 */
	public static int Token = 2132018252;
	public static int Token_H4 = 2132018253;
	public static int Token_H6 = 2132018254;
	public static int Token_body1 = 2132018255;
	public static int Token_body2 = 2132018256;
	public static int Token_title1 = 2132018257;
	public static int Token_title2 = 2132018258;
	public static int Toolbar = 2132018259;
	public static int Toolbar_Black = 2132018260;
	public static int Toolbar_White = 2132018261;
	public static int View = 2132018262;
	public static int WelcomeScreenSloganTextView = 2132018263;
	public static int WelcomeScreenSloganTextView_Black = 2132018264;
	public static int WelcomeScreenSloganTextView_White = 2132018265;
	public static int White = 2132018266;
	public static int White_NoActionBar = 2132018267;
	public static int White_OverlayActionBar = 2132018268;
	/**
	 * WorkPageActionTitleTextView, 2132018654, follows White_OverlayActionBar at 2132018268,
	 * leaving the 385 values between them held by no field here.
	 */
	public static int WorkPageActionTitleTextView = 2132018654;
	public static int WorkPageAdminRequiredTextView = 2132018655;
	public static int WorkPageAdminRequiredTextView_Black = 2132018656;
	public static int WorkPageAdminRequiredTextView_White = 2132018657;
	public static int WorkPageContentTextView = 2132018658;
	public static int WorkPageContentTextView_Black = 2132018659;
	public static int WorkPageContentTextView_White = 2132018660;
	public static int WorkPageSubtitleTextView = 2132018661;
	public static int WorkPageTitleTextView = 2132018662;
	public static int YellowTextStyle = 2132018663;
	public static int YellowTextStyle_Black = 2132018664;
	public static int YellowTextStyle_White = 2132018665;
	/**
	 * The two lower-case names close the list with the two largest values, badgeStyle 2132018666
	 * and textAppearanceButton 2132018667.
	 */
	public static int badgeStyle = 2132018666;
	public static int textAppearanceButton = 2132018667;
}
