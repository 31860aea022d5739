/*
 * Holds index tables for the theme and several custom views. Each int[] lists ids, and each
 * Name_attribute int is the position of that attribute inside the array called Name, so an index
 * means something only against its own array. Positions follow the alphabetical order of the
 * attribute names, not the order of declaration here. For example,
 * LinearLayoutEx_linearLayoutExBottomLeft is 0 and linearLayoutExTopRightSize is 11. Constants
 * with no initializer hold the default 0 and so name the first slot of their array.
 */
package app.ui;

public abstract class AttrIds
{
	/**
	 * Index 134 into the Theme array further down; Theme_ constants are positions in that array,
	 * and the largest, 183, needs Theme to keep at least 184 entries.
	 */
	public static int Theme_screenBackgroundColor = 134;
	public static int Theme_viewBackground = 170;
	public static int Theme_secondaryColor = 136;
	public static int Theme_solidBlueButtonTextColor = 147;
	public static int Theme_borderlessBlueButtonTextColor = 17;
	public static int Theme_borderlessRedButtonTextColor = 18;
	/**
	 * Alpha, style, color and drawable attributes share the one Theme table, so the index alone
	 * does not tell the reading code what kind of value that slot holds.
	 */
	public static int Theme_contactTextInfoAlpha = 55;
	public static int Theme_contactTextNormalStyleLight = 58;
	public static int Theme_contactTextAlertStyle = 53;
	public static int Theme_viewSolidBlueBackground = 172;
	public static int Theme_buttonSquareBorderlessBlueStyle = 35;
	public static int Theme_toolbarBackground = 167;
	/**
	 * The three messageCounter slots run 118, 119, 120 because Background sorts before
	 * BackgroundColor and both before TextColor, the reverse of their order here.
	 */
	public static int Theme_messageCounterTextColor = 120;
	public static int Theme_messageCounterBackgroundColor = 119;
	public static int Theme_messageCounterBackground = 118;
	public static int Theme_secondaryTextStyle = 137;
	public static int Theme_errorTextStyle = 83;
	public static int Theme_viewDivider = 171;
	public static int Theme_emptyStateTitleText = 81;
	public static int Theme_emptyStateBodyText = 79;
	public static int Theme_smallTextStyle = 146;
	public static int Theme_buttonBoldStyle = 26;
	public static int Theme_boldTextStyle = 16;
	public static int Theme_sectionStyleRound = 139;
	public static int Theme_sectionStyle = 138;
	public static int Theme_buttonRoundPanelStyle = 30;
	public static int Theme_buttonRoundPanelIconStyle = 29;
	public static int Theme_roundButtonFrameStyle = 133;
	public static int Theme_contactsTitleStyle = 62;
	public static int Theme_buttonStyle = 43;
	public static int Theme_contactTextNormalStyle = 57;
	public static int Theme_contactTextSecondaryStyle = 59;
	public static int Theme_contactTextSecondaryStyleLight = 60;
	public static int Theme_contactTextNameStyle = 56;
	public static int Theme_fabLargeBlueStyle = 84;
	public static int Theme_listViewSelector = 112;
	public static int Theme_borderlessTabSelector = 19;
	public static int Theme_overflowButtonStyle = 125;
	public static int Theme_profileButtonStyle = 127;
	public static int Theme_contactTextTertiaryStyle = 61;
	public static int Theme_fabSmallGreyStyle = 86;
	public static int Theme_fabSmallBlueStyle = 85;
	public static int Theme_progressBarLargeStyle = 131;
	public static int Theme_profileTextStyle = 130;
	public static int Theme_buttonRoundSolidBlueStyle = 32;
	public static int Theme_buttonRoundSolidBlackStyle = 31;
	public static int Theme_buttonRoundOutlineRedStyle = 28;
	public static int Theme_buttonRoundOutlineBlue = 27;
	public static int Theme_toolbarStyle = 168;
	/**
	 * actionBarSelector at 7 comes after actionBarButtonWidth at 6 and before
	 * actionBarTitleInfoStyle at 8 purely through name order.
	 */
	public static int Theme_actionBarSelector = 7;
	public static int Theme_actionBarBottomLineColor = 1;
	/**
	 * Slot 0 holds the first Theme id, 2130968579.
	 */
	public static int Theme_actionBarBackgroundColor = 0;
	public static int Theme_actionBarButtonStyle = 3;
	public static int Theme_actionBarButtonIconStyle = 2;
	public static int Theme_actionBarButtonTextStyle = 5;
	public static int Theme_actionBarButtonTextAppearance = 4;
	/**
	 * Reads Theme[6], the seventh value, 2130968585, which is the last id on the array's first
	 * row.
	 */
	public static int Theme_actionBarButtonWidth = 6;
	public static int Theme_actionBarTitleStyle = 10;
	public static int Theme_actionBarTitleSmallStyle = 9;
	public static int Theme_actionBarTitleTextStyle = 12;
	public static int Theme_actionBarTitleSubStyle = 11;
	public static int Theme_actionBarTitleInfoStyle = 8;
	public static int Theme_settingItemHighlightedTextColor = 145;
	public static int Theme_settingItemHighlightedBackground = 144;
	/**
	 * The tab attributes fill 151 to 155 in name order, so tabTextColor, declared first, takes the
	 * last of them.
	 */
	public static int Theme_tabTextColor = 155;
	public static int Theme_tabDecorColor = 152;
	public static int Theme_tabButtonTextAppearance = 151;
	public static int Theme_tabFlagStyle = 153;
	public static int Theme_tabStyle = 154;
	public static int Theme_buttonSosStyle = 33;
	public static int Theme_squareButtonStyle = 148;
	public static int Theme_selectionButtonStyle = 141;
	public static int Theme_muteButtonStyle = 121;
	public static int Theme_meshProfileButtonStyle = 117;
	/**
	 * bannerBackground at 14 and bannerIconBackgroundColor at 15, declared much further down, are
	 * adjacent slots.
	 */
	public static int Theme_bannerBackground = 14;
	public static int Theme_selectorColor = 142;
	public static int Theme_menuStyle = 116;
	public static int Theme_listViewStyle = 113;
	public static int Theme_listViewDivider = 110;
	public static int Theme_contactPictureBackgroundSmallDrawable = 52;
	public static int Theme_seekBarTickMark = 140;
	public static int Theme_listViewDividerColor = 111;
	public static int Theme_playerSeekBar = 126;
	public static int Theme_contactPictureBackgroundLargeDrawable = 51;
	/**
	 * levelMeterActiveColor and levelMeterInactiveColor take 103 and 104, next to lightTheme at
	 * 105, since those names sort together.
	 */
	public static int Theme_levelMeterActiveColor = 103;
	public static int Theme_levelMeterInactiveColor = 104;
	public static int Theme_iconBadge = 97;
	public static int Theme_buttonSquareSolidBlueStyle = 40;
	public static int Theme_buttonSquareSolidBlueBoldStyle = 39;
	public static int Theme_buttonSquareSolidRedBoldStyle = 41;
	public static int Theme_buttonSquareSolidRedStyle = 42;
	public static int Theme_iapCancelIllustrationResId = 93;
	public static int Theme_welcomeFadeIllustration = 176;
	public static int Theme_adminConsoleBenefitsIllustration = 13;
	public static int Theme_onboardingBralaLiaEmailSentIllustration = 123;
	public static int Theme_onboardingBralaLiaManagerIllustration = 124;
	public static int Theme_workPageAdminRequiredTextViewStyle = 180;
	public static int Theme_forkIllustrationExistingTeam = 87;
	public static int Theme_forkIllustrationWork = 89;
	public static int Theme_forkIllustrationLocalCommunity = 88;
	public static int Theme_welcomeScreenSloganTextViewStyle = 179;
	public static int Theme_emergencyIllustration = 74;
	public static int Theme_welcomeIllustrationResId = 178;
	public static int Theme_welcomeIllustration = 177;
	/**
	 * The five carousel entries take consecutive slots, 01 at 46 through 05 at 50, so their number
	 * suffix and index move in step.
	 */
	public static int Theme_bralaLiaCarouselIllustration01 = 46;
	public static int Theme_bralaLiaCarouselIllustration02 = 47;
	public static int Theme_bralaLiaCarouselIllustration03 = 48;
	public static int Theme_bralaLiaCarouselIllustration04 = 49;
	public static int Theme_bralaLiaCarouselIllustration05 = 50;
	public static int Theme_bannerIconBackgroundColor = 15;
	public static int Theme_bottomSheetTextStyle = 25;
	public static int Theme_bottomSheetSecondaryTextStyle = 24;
	/**
	 * The bottomSheet attributes hold 20 to 25: Background, DividerColor, DragHandleColor,
	 * IconColor, SecondaryTextStyle and TextStyle in that sorted order.
	 */
	public static int Theme_bottomSheetBackground = 20;
	public static int Theme_bottomSheetDividerColor = 21;
	public static int Theme_bottomSheetDragHandleColor = 22;
	public static int Theme_bottomSheetIconColor = 23;
	public static int Theme_lightTheme = 105;
	public static int Theme_cameraButtonStyle = 44;
	/**
	 * talkScreenHeaderHighlight at 157 sits between talkPanelColor at 156 and
	 * talkScreenTabDividerColor at 158, since all three sort together.
	 */
	public static int Theme_talkScreenHeaderHighlight = 157;
	public static int Theme_emergencyCountdownTextViewStyle = 73;
	public static int Theme_emergencySendingTextViewStyle = 77;
	public static int Theme_listHighlightedColor = 106;
	public static int Theme_emergencyReceivedTextViewStyle = 76;
	public static int Theme_controlPanelSecondaryColor = 64;
	public static int Theme_controlPanelColor = 63;
	public static int Theme_listPrimaryColor = 107;
	public static int Theme_listSecondaryColor = 108;
	public static int Theme_dialogSpinnerStyle = 66;
	public static int Theme_dialogBackgroundGradientResId = 65;
	/**
	 * iconBadge at 97 comes before the colors, then iconBlueColor 98, Green 99, Grey 100, Red 101
	 * and Yellow 102.
	 */
	public static int Theme_iconYellowColor = 102;
	public static int Theme_iconRedColor = 101;
	public static int Theme_iconGreenColor = 99;
	public static int Theme_iconGreyColor = 100;
	public static int Theme_iconBlueColor = 98;
	public static int Theme_startShiftProfileCameraIconColor = 150;
	public static int Theme_startShiftProfileCameraBackgroundColor = 149;
	public static int Theme_viewStyle = 173;
	public static int Theme_talkScreenTabDividerColor = 158;
	public static int Theme_profileIconForegroundColor = 129;
	public static int Theme_profileIconBackgroundColor = 128;
	public static int Theme_dialogTitleTextStyle = 67;
	public static int Theme_emergencyButtonFillColor = 72;
	public static int Theme_locationTrackingIllustrationResId = 114;
	/**
	 * tokenColorPrimarySolid takes 164, between Primary at 163 and Secondary at 165, because it
	 * sorts there, not where it is declared.
	 */
	public static int Theme_tokenColorPrimary = 163;
	public static int Theme_tokenColorSecondary = 165;
	public static int Theme_tokenColorTertiary = 166;
	public static int Theme_tokenColorPrimarySolid = 164;
	public static int Theme_emptyStateIcon = 80;
	/**
	 * No initializer, so 0: the only slot of the one-entry ImageViewSvg array, 2130969994.
	 */
	public static int ImageViewSvg_srcSvg;
	public static int RoundedFrameLayout_roundedFrameLayoutShadow = 4;
	public static int RoundedFrameLayout_roundedFrameLayoutCornerRadius = 3;
	public static int RoundedFrameLayout_roundedFrameLayoutCaretStyle = 2;
	public static int RoundedFrameLayout_roundedFrameLayoutCaretGravity = 1;
	/**
	 * Left at 0, so with the four constants above it covers indices 0 through 4, one per id in the
	 * five-entry RoundedFrameLayout array.
	 */
	public static int RoundedFrameLayout_roundedFrameLayoutBorderWidth;
	/**
	 * LinearLayoutEx indices run 0 to 11 over its twelve ids; inserting an attribute into that
	 * array shifts each index past its sorted place, so these constants and the array must change
	 * together.
	 */
	public static int LinearLayoutEx_linearLayoutExTopLeftSize = 8;
	public static int LinearLayoutEx_linearLayoutExTopLeftPadding = 7;
	public static int LinearLayoutEx_linearLayoutExTopLeft = 6;
	public static int LinearLayoutEx_linearLayoutExBottomLeftSize = 2;
	public static int LinearLayoutEx_linearLayoutExBottomLeftPadding = 1;
	public static int LinearLayoutEx_linearLayoutExBottomLeft;
	public static int LinearLayoutEx_linearLayoutExMaxWidth = 3;
	public static int LinearLayoutEx_linearLayoutExTopRightSize = 11;
	public static int LinearLayoutEx_linearLayoutExTopRightPadding = 10;
	public static int LinearLayoutEx_linearLayoutExTopRight = 9;
	public static int LinearLayoutEx_linearLayoutExTopForegroundHeight = 5;
	public static int LinearLayoutEx_linearLayoutExTopForegroundDrawable = 4;
	public static int ProfileImageView_profileImageViewSpacerColor = 2;
	public static int ProfileImageView_profileImageViewSpacerWidth = 3;
	public static int ProfileImageView_profileImageViewBackColor;
	/**
	 * retainCaches sorts after the profileImageView names and so takes 4, the array's last id,
	 * 2130969883.
	 */
	public static int ProfileImageView_retainCaches = 4;
	public static int ProfileImageView_profileImageViewCircular = 1;
	public static int FrameLayoutEx_frameLayoutExTopForegroundHeight = 1;
	/**
	 * 0 and the Height constant above at 1 cover both ids of the two-entry FrameLayoutEx array.
	 */
	public static int FrameLayoutEx_frameLayoutExTopForegroundDrawable;
	/**
	 * The ccpDialog_ entries take 0 and 1 and the ccp_ ones 2 and 3, because an uppercase D sorts
	 * before the underscore.
	 */
	public static int SeldezoCountryCodePicker_ccp_textSize = 3;
	public static int SeldezoCountryCodePicker_ccp_contentColor = 2;
	public static int SeldezoCountryCodePicker_ccpDialog_textColor = 1;
	public static int SeldezoCountryCodePicker_ccpDialog_backgroundColor;
	/**
	 * Declared apart from the other Theme constants but still a Theme index; its place in the
	 * source has no effect on its value, which sits one above
	 * workPageBackgroundForkScreenImageResId at 181.
	 */
	public static int Theme_workPageBackgroundImageResId = 182;
	public static int Theme_dispatchBackgroundWaitingColor = 69;
	public static int Theme_dispatchBackgroundActiveColor = 68;
	public static int Theme_dispatchTextNormalColor = 71;
	public static int Theme_dispatchTextErrorColor = 70;
	public static int Theme_workPageBackgroundForkScreenImageResId = 181;
	public static int Theme_tertiaryColor = 159;
	public static int Theme_screenBackgroundColorWeak = 135;
	public static int EmptyStateComponent_titleText = 3;
	public static int EmptyStateComponent_imageSrc = 2;
	public static int EmptyStateComponent_buttonText = 1;
	/**
	 * bodyText at 0, buttonText 1, imageSrc 2 and titleText 3 span all four EmptyStateComponent
	 * ids.
	 */
	public static int EmptyStateComponent_bodyText;
	public static int Theme_mediumTextStyle = 115;
	public static int Theme_emergencyReceivedButtonStyle = 75;
	public static int Theme_emergencyViewBackgroundColor = 78;
	public static int Theme_normalTextStyle = 122;
	/**
	 * DisabledAlpha sorts before NormalAlpha, so it takes slot 0 of the two-entry ImageViewEx
	 * array.
	 */
	public static int ImageViewEx_imageViewExDisabledAlpha;
	public static int ImageViewEx_imageViewExNormalAlpha = 1;
	/**
	 * Five ids, one per RoundedFrameLayout_ constant; the order matters, since each constant picks
	 * its value by position.
	 */
	public static int[] RoundedFrameLayout = { 2130969890, 2130969891, 2130969892, 2130969893, 2130969894 };
	/**
	 * Twelve ids, matched position by position to the twelve LinearLayoutEx_ constants.
	 */
	public static int[] LinearLayoutEx = { 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558,
			2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564 };
	/**
	 * Five ids for ProfileImageView_ indices 0 to 4.
	 */
	public static int[] ProfileImageView = { 2130969849, 2130969850, 2130969851, 2130969852, 2130969883 };
	public static int[] FrameLayoutEx = { 2130969339, 2130969340 };
	/**
	 * Four ids, matched to the SeldezoCountryCodePicker_ indices 0 to 3 above.
	 */
	public static int[] SeldezoCountryCodePicker = { 2130968833, 2130968848, 2130968856, 2130968878 };
	/**
	 * Five ids whose indices are declared just below it.
	 */
	public static int[] ListViewEx = { 2130968714, 2130968715, 2130969587, 2130969588, 2130969785 };
	public static int ListViewEx_baseTopOverscroll = 1;
	/**
	 * baseBottomOverscroll 0, baseTopOverscroll 1, the two TopForeground entries 2 and 3, and
	 * overscroll 4 span the five ListViewEx ids.
	 */
	public static int ListViewEx_baseBottomOverscroll;
	public static int ListViewEx_listViewExTopForegroundHeight = 3;
	public static int ListViewEx_listViewExTopForegroundDrawable = 2;
	public static int ListViewEx_overscroll = 4;
	/**
	 * Five ids; MaxHeight at 0, MaxWidth 1, MinHeight 2, MinWidth 3 and Square 4 follow the sorted
	 * names.
	 */
	public static int[] ConstrainedFrameLayout = { 2130969024, 2130969025, 2130969026, 2130969027, 2130969028 };
	public static int ConstrainedFrameLayout_constrainedFrameLayoutMinWidth = 3;
	public static int ConstrainedFrameLayout_constrainedFrameLayoutMinHeight = 2;
	public static int ConstrainedFrameLayout_constrainedFrameLayoutSquare = 4;
	public static int ConstrainedFrameLayout_constrainedFrameLayoutMaxWidth = 1;
	public static int ConstrainedFrameLayout_constrainedFrameLayoutMaxHeight;
	/**
	 * Four ids for EmptyStateComponent indices 0 to 3.
	 */
	public static int[] EmptyStateComponent = { 2130968729, 2130968794, 2130969402, 2130970193 };
	public static int[] ImageViewSvg = { 2130969994 };
	public static int[] ImageViewEx = { 2130969403, 2130969404 };
	/**
	 * 184 ids counted row by row, 7 on this row, nine on each of the next nineteen rows and 6 on
	 * the last, matching Theme_ indices 0 to 183.
	 */
	public static int[] Theme = { 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
			2130968589, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968634, 2130968708, 2130968709,
			2130968730, 2130968734, 2130968736, 2130968737, 2130968741, 2130968743, 2130968744, 2130968746, 2130968747,
			2130968749, 2130968767, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968782,
			2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791,
			2130968792, 2130968799, 2130969016, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969036,
			2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045,
			2130969046, 2130969047, 2130969066, 2130969067, 2130969145, 2130969152, 2130969155, 2130969157, 2130969158,
			2130969161, 2130969162, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
			2130969210, 2130969211, 2130969212, 2130969232, 2130969241, 2130969270, 2130969272, 2130969273, 2130969335,
			2130969336, 2130969337, 2130969364, 2130969365, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
			2130969377, 2130969378, 2130969381, 2130969382, 2130969384, 2130969390, 2130969544, 2130969545, 2130969549,
			2130969570, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969589, 2130969590, 2130969592,
			2130969684, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969754, 2130969766, 2130969778,
			2130969779, 2130969782, 2130969817, 2130969846, 2130969847, 2130969848, 2130969853, 2130969854, 2130969865,
			2130969888, 2130969899, 2130969900, 2130969912, 2130969913, 2130969914, 2130969915, 2130969919, 2130969923,
			2130969925, 2130969927, 2130969929, 2130969930, 2130969971, 2130969975, 2130969992, 2130970005, 2130970006,
			2130970048, 2130970050, 2130970051, 2130970075, 2130970077, 2130970079, 2130970080, 2130970081, 2130970087,
			2130970198, 2130970199, 2130970200, 2130970202, 2130970203, 2130970204, 2130970205, 2130970206, 2130970209,
			2130970236, 2130970266, 2130970267, 2130970269, 2130970270, 2130970278, 2130970279, 2130970286, 2130970287,
			2130970288, 2130970289, 2130970305, 2130970306, 2130970307, 2130970308 };
	/**
	 * These late Theme constants fill gaps left above, such as 34, between buttonSosStyle at 33
	 * and buttonSquareBorderlessBlueStyle at 35, since BlueBold sorts before BlueStyle.
	 */
	public static int Theme_buttonSquareBorderlessBlueBoldStyle = 34;
	public static int Theme_buttonSquareBorderlessGreyStyle = 36;
	public static int Theme_buttonSquareOutlineBlueStyle = 37;
	public static int Theme_buttonSquareOutlineRedStyle = 38;
	public static int Theme_colorTextOnAccent = 45;
	public static int Theme_contactTextContentStyle = 54;
	public static int Theme_errorBackground = 82;
	public static int Theme_historyMissedMessagesStyle = 90;
	public static int Theme_historyNewMessagesStyle = 91;
	public static int Theme_hugeIconButtonStyle = 92;
	/**
	 * The three disabled-state alpha attributes take 94, 95 and 96, after hugeIconButtonStyle at
	 * 92 and iapCancelIllustrationResId at 93.
	 */
	public static int Theme_icActionBarDisabledStateAlpha = 94;
	public static int Theme_icPrimaryDisabledStateAlpha = 95;
	public static int Theme_icSecondaryDisabledStateAlpha = 96;
	public static int Theme_listViewDialogDivider = 109;
	public static int Theme_radioStyle = 132;
	public static int Theme_sendLinkViewBackgroundColor = 143;
	public static int Theme_talkPanelColor = 156;
	/**
	 * toastBackColor, toastBackground and toastTextColor hold 160 to 162, just after tertiaryColor
	 * at 159.
	 */
	public static int Theme_toastBackColor = 160;
	public static int Theme_toastBackground = 161;
	public static int Theme_toastTextColor = 162;
	public static int Theme_transcriptionIndent = 169;
	public static int Theme_warningBackground = 174;
	public static int Theme_warningTextColor = 175;
	/**
	 * 183 is the highest Theme index, so this names the array's last id, 2130970308.
	 */
	public static int Theme_workPageContentTextViewStyle = 183;
}
