/*
 * Static tables of integer values, each held in an int array that is paired with named index
 * constants giving positions inside it. Each constant's name is the array's name, an underscore,
 * then an entry name, and its value is the zero-based position of that entry in the array with the
 * matching name. A caller passes the array as a whole and uses a constant to pick one result out
 * of data built in the same order, so the two halves must stay in step. No method or instance
 * state exists: everything is read through static fields.
 */
package app.resources;

/**
 * Declared abstract with no abstract methods and no constructor code, so the class acts only as a
 * holder of static tables and is never instantiated directly. The fields are not final, so the
 * compiler does not inline their values into callers, and an assignment anywhere changes what
 * every reader sees.
 */
public abstract class ResourceIds {
	/**
	 * Index 0 is the only valid position in the one-element ClearButtonEditText array, which holds
	 * 2130968927.
	 */
	public static int ClearButtonEditText_clearButtonEditTextClearButton = 0;

	/**
	 * Positions 0 to 24 cover all 25 entries of the CropImageView array. For example,
	 * cropAspectRatioX at 0 pairs with 2130969087 and cropTouchRadius at 24 pairs with 2130969111,
	 * the final value. Each group restarts at 0 because it indexes its own array, not a shared
	 * range.
	 */
	public static int CropImageView_cropAspectRatioX = 0;
	public static int CropImageView_cropAspectRatioY = 1;
	public static int CropImageView_cropBackgroundColor = 2;
	public static int CropImageView_cropBorderCircleColor = 3;
	public static int CropImageView_cropBorderCircleRadius = 4;
	public static int CropImageView_cropBorderLineColor = 5;
	public static int CropImageView_cropBorderLineThickness = 6;
	public static int CropImageView_cropFixAspectRatio = 7;
	public static int CropImageView_cropGuidelines = 8;
	public static int CropImageView_cropGuidelinesColor = 9;
	public static int CropImageView_cropGuidelinesThickness = 10;
	public static int CropImageView_cropInitialCropWindowPaddingRatio = 11;
	public static int CropImageView_cropMaxCropResultHeightPX = 12;
	public static int CropImageView_cropMaxCropResultWidthPX = 13;
	public static int CropImageView_cropMaxZoom = 14;
	public static int CropImageView_cropMinCropResultHeightPX = 15;
	public static int CropImageView_cropMinCropResultWidthPX = 16;
	public static int CropImageView_cropMinCropWindowHeight = 17;
	public static int CropImageView_cropMinCropWindowWidth = 18;
	public static int CropImageView_cropMultiTouchEnabled = 19;
	public static int CropImageView_cropScaleType = 20;
	public static int CropImageView_cropShape = 21;
	public static int CropImageView_cropShowCropOverlay = 22;
	public static int CropImageView_cropSnapRadius = 23;
	public static int CropImageView_cropTouchRadius = 24;

	/**
	 * Indices 0 to 5 match the six-entry Dispatch array. Names such as
	 * dispatchBackgroundActiveColor also appear in the Theme group under different indices, 68
	 * there against 0 here, yet both positions hold the same value 2130969157.
	 */
	public static int Dispatch_dispatchBackgroundActiveColor = 0;
	public static int Dispatch_dispatchBackgroundWaitingColor = 1;
	public static int Dispatch_dispatchEndCallTextActiveColor = 2;
	public static int Dispatch_dispatchEndCallTextWaitingColor = 3;
	public static int Dispatch_dispatchTextErrorColor = 4;
	public static int Dispatch_dispatchTextNormalColor = 5;

	/**
	 * Indices stay contiguous even though the stored values are not: positions 0, 1 and 2 hold
	 * 2130969408, 2130969412 and 2130969413. A constant is therefore a position, never an offset
	 * computed from the values.
	 */
	public static int HistoryIndicatorView_indicatorBackground = 0;
	public static int HistoryIndicatorView_indicatorForeground = 1;
	public static int HistoryIndicatorView_indicatorIcon = 2;

	/**
	 * Two-entry group. Index 0 holds 2130969874 and index 1 holds 2130969875.
	 */
	public static int RecyclerViewEx_recyclerViewExTopForegroundDrawable = 0;
	public static int RecyclerViewEx_recyclerViewExTopForegroundHeight = 1;

	/**
	 * Same two-entry shape as RecyclerViewEx, but it indexes the separate ScrollViewEx array,
	 * whose values are 2130969904 and 2130969905.
	 */
	public static int ScrollViewEx_scrollViewExTopForegroundDrawable = 0;
	public static int ScrollViewEx_scrollViewExTopForegroundHeight = 1;

	/**
	 * Sole index into the one-element SeekBarEx array.
	 */
	public static int SeekBarEx_seekBarExExtraBottomPadding = 0;

	/**
	 * Indices 0 to 2 map to 2130969968, 2130969969 and 2130969970 in the SlidingLinearLayout
	 * array.
	 */
	public static int SlidingLinearLayout_slidingLinearLayoutAniDuration = 0;
	public static int SlidingLinearLayout_slidingLinearLayoutAnimate = 1;
	public static int SlidingLinearLayout_slidingLinearLayoutHorizontal = 2;

	/**
	 * Only valid index of the one-element SquareImageButton array.
	 */
	public static int SquareImageButton_squareButtonMin = 0;

	/**
	 * Eight positions, 0 to 7. The first seven point at values close together, from 2130968797 to
	 * 2130968807, while imageSource at 7 points at 2130969401, far above them. Adding an entry to
	 * the array means renumbering every constant after the insertion point.
	 */
	public static int StartShiftProfile_cameraBackground = 0;
	public static int StartShiftProfile_cameraIcon = 1;
	public static int StartShiftProfile_cameraShadowBlur = 2;
	public static int StartShiftProfile_cameraShadowColor = 3;
	public static int StartShiftProfile_cameraShadowSpread = 4;
	public static int StartShiftProfile_cameraShadowXOffset = 5;
	public static int StartShiftProfile_cameraShadowYOffset = 6;
	public static int StartShiftProfile_imageSource = 7;

	/**
	 * Largest group, 184 positions from 0 to 183 into the Theme array. Every constant here must
	 * equal the position of its entry. Because the array values rise in order, a new value added
	 * mid-array pushes all later indices up by one.
	 */
	public static int Theme_actionBarBackgroundColor = 0;
	public static int Theme_actionBarBottomLineColor = 1;
	public static int Theme_actionBarButtonIconStyle = 2;
	public static int Theme_actionBarButtonStyle = 3;
	public static int Theme_actionBarButtonTextAppearance = 4;
	public static int Theme_actionBarButtonTextStyle = 5;
	public static int Theme_actionBarButtonWidth = 6;
	public static int Theme_actionBarSelector = 7;
	public static int Theme_actionBarTitleInfoStyle = 8;
	public static int Theme_actionBarTitleSmallStyle = 9;
	public static int Theme_actionBarTitleStyle = 10;
	public static int Theme_actionBarTitleSubStyle = 11;
	public static int Theme_actionBarTitleTextStyle = 12;
	public static int Theme_adminConsoleBenefitsIllustration = 13;
	public static int Theme_bannerBackground = 14;
	public static int Theme_bannerIconBackgroundColor = 15;
	public static int Theme_boldTextStyle = 16;
	public static int Theme_borderlessBlueButtonTextColor = 17;
	public static int Theme_borderlessRedButtonTextColor = 18;
	public static int Theme_borderlessTabSelector = 19;
	public static int Theme_bottomSheetBackground = 20;
	public static int Theme_bottomSheetDividerColor = 21;
	public static int Theme_bottomSheetDragHandleColor = 22;
	public static int Theme_bottomSheetIconColor = 23;
	public static int Theme_bottomSheetSecondaryTextStyle = 24;
	public static int Theme_bottomSheetTextStyle = 25;
	public static int Theme_buttonBoldStyle = 26;
	public static int Theme_buttonRoundOutlineBlue = 27;
	public static int Theme_buttonRoundOutlineRedStyle = 28;
	public static int Theme_buttonRoundPanelIconStyle = 29;
	public static int Theme_buttonRoundPanelStyle = 30;
	public static int Theme_buttonRoundSolidBlackStyle = 31;
	public static int Theme_buttonRoundSolidBlueStyle = 32;
	public static int Theme_buttonSosStyle = 33;
	public static int Theme_buttonSquareBorderlessBlueBoldStyle = 34;
	public static int Theme_buttonSquareBorderlessBlueStyle = 35;
	public static int Theme_buttonSquareBorderlessGreyStyle = 36;
	public static int Theme_buttonSquareOutlineBlueStyle = 37;
	public static int Theme_buttonSquareOutlineRedStyle = 38;
	public static int Theme_buttonSquareSolidBlueBoldStyle = 39;
	public static int Theme_buttonSquareSolidBlueStyle = 40;
	public static int Theme_buttonSquareSolidRedBoldStyle = 41;
	public static int Theme_buttonSquareSolidRedStyle = 42;
	public static int Theme_buttonStyle = 43;
	public static int Theme_cameraButtonStyle = 44;
	public static int Theme_colorTextOnAccent = 45;
	/**
	 * These five entries sit at 46 to 50, between colorTextOnAccent and
	 * contactPictureBackgroundLargeDrawable, so the numbering follows array position rather than
	 * sorting by name. Index 46 reads 2130969019, and index 50 reads 2130969023.
	 */
	public static int Theme_bralaLiaCarouselIllustration01 = 46;
	public static int Theme_bralaLiaCarouselIllustration02 = 47;
	public static int Theme_bralaLiaCarouselIllustration03 = 48;
	public static int Theme_bralaLiaCarouselIllustration04 = 49;
	public static int Theme_bralaLiaCarouselIllustration05 = 50;
	public static int Theme_contactPictureBackgroundLargeDrawable = 51;
	public static int Theme_contactPictureBackgroundSmallDrawable = 52;
	public static int Theme_contactTextAlertStyle = 53;
	public static int Theme_contactTextContentStyle = 54;
	public static int Theme_contactTextInfoAlpha = 55;
	public static int Theme_contactTextNameStyle = 56;
	public static int Theme_contactTextNormalStyle = 57;
	public static int Theme_contactTextNormalStyleLight = 58;
	public static int Theme_contactTextSecondaryStyle = 59;
	public static int Theme_contactTextSecondaryStyleLight = 60;
	public static int Theme_contactTextTertiaryStyle = 61;
	public static int Theme_contactsTitleStyle = 62;
	public static int Theme_controlPanelColor = 63;
	public static int Theme_controlPanelSecondaryColor = 64;
	public static int Theme_dialogBackgroundGradientResId = 65;
	public static int Theme_dialogSpinnerStyle = 66;
	public static int Theme_dialogTitleTextStyle = 67;
	/**
	 * Theme[68] and Theme[69] hold 2130969157 and 2130969158, the same values as Dispatch[0] and
	 * Dispatch[1]. Theme[70] and Theme[71] hold 2130969161 and 2130969162, matching Dispatch[4]
	 * and Dispatch[5]. Changing a shared value means editing both arrays.
	 */
	public static int Theme_dispatchBackgroundActiveColor = 68;
	public static int Theme_dispatchBackgroundWaitingColor = 69;
	public static int Theme_dispatchTextErrorColor = 70;
	public static int Theme_dispatchTextNormalColor = 71;
	public static int Theme_emergencyButtonFillColor = 72;
	public static int Theme_emergencyCountdownTextViewStyle = 73;
	public static int Theme_emergencyIllustration = 74;
	public static int Theme_emergencyReceivedButtonStyle = 75;
	public static int Theme_emergencyReceivedTextViewStyle = 76;
	public static int Theme_emergencySendingTextViewStyle = 77;
	public static int Theme_emergencyViewBackgroundColor = 78;
	public static int Theme_emptyStateBodyText = 79;
	public static int Theme_emptyStateIcon = 80;
	public static int Theme_emptyStateTitleText = 81;
	public static int Theme_errorBackground = 82;
	public static int Theme_errorTextStyle = 83;
	public static int Theme_fabLargeBlueStyle = 84;
	public static int Theme_fabSmallBlueStyle = 85;
	public static int Theme_fabSmallGreyStyle = 86;
	public static int Theme_forkIllustrationExistingTeam = 87;
	public static int Theme_forkIllustrationLocalCommunity = 88;
	public static int Theme_forkIllustrationWork = 89;
	public static int Theme_historyMissedMessagesStyle = 90;
	public static int Theme_historyNewMessagesStyle = 91;
	public static int Theme_hugeIconButtonStyle = 92;
	public static int Theme_iapCancelIllustrationResId = 93;
	public static int Theme_icActionBarDisabledStateAlpha = 94;
	public static int Theme_icPrimaryDisabledStateAlpha = 95;
	public static int Theme_icSecondaryDisabledStateAlpha = 96;
	public static int Theme_iconBadge = 97;
	public static int Theme_iconBlueColor = 98;
	public static int Theme_iconGreenColor = 99;
	public static int Theme_iconGreyColor = 100;
	public static int Theme_iconRedColor = 101;
	public static int Theme_iconYellowColor = 102;
	public static int Theme_levelMeterActiveColor = 103;
	public static int Theme_levelMeterInactiveColor = 104;
	public static int Theme_lightTheme = 105;
	public static int Theme_listHighlightedColor = 106;
	public static int Theme_listPrimaryColor = 107;
	public static int Theme_listSecondaryColor = 108;
	public static int Theme_listViewDialogDivider = 109;
	public static int Theme_listViewDivider = 110;
	public static int Theme_listViewDividerColor = 111;
	public static int Theme_listViewSelector = 112;
	public static int Theme_listViewStyle = 113;
	public static int Theme_locationTrackingIllustrationResId = 114;
	public static int Theme_mediumTextStyle = 115;
	public static int Theme_menuStyle = 116;
	public static int Theme_meshProfileButtonStyle = 117;
	public static int Theme_messageCounterBackground = 118;
	public static int Theme_messageCounterBackgroundColor = 119;
	public static int Theme_messageCounterTextColor = 120;
	public static int Theme_muteButtonStyle = 121;
	public static int Theme_normalTextStyle = 122;
	public static int Theme_onboardingBralaLiaEmailSentIllustration = 123;
	public static int Theme_onboardingBralaLiaManagerIllustration = 124;
	public static int Theme_overflowButtonStyle = 125;
	public static int Theme_playerSeekBar = 126;
	public static int Theme_profileButtonStyle = 127;
	public static int Theme_profileIconBackgroundColor = 128;
	public static int Theme_profileIconForegroundColor = 129;
	public static int Theme_profileTextStyle = 130;
	public static int Theme_progressBarLargeStyle = 131;
	public static int Theme_radioStyle = 132;
	public static int Theme_roundButtonFrameStyle = 133;
	public static int Theme_screenBackgroundColor = 134;
	public static int Theme_screenBackgroundColorWeak = 135;
	public static int Theme_secondaryColor = 136;
	public static int Theme_secondaryTextStyle = 137;
	public static int Theme_sectionStyle = 138;
	public static int Theme_sectionStyleRound = 139;
	public static int Theme_seekBarTickMark = 140;
	public static int Theme_selectionButtonStyle = 141;
	public static int Theme_selectorColor = 142;
	public static int Theme_sendLinkViewBackgroundColor = 143;
	public static int Theme_settingItemHighlightedBackground = 144;
	public static int Theme_settingItemHighlightedTextColor = 145;
	public static int Theme_smallTextStyle = 146;
	public static int Theme_solidBlueButtonTextColor = 147;
	public static int Theme_squareButtonStyle = 148;
	public static int Theme_startShiftProfileCameraBackgroundColor = 149;
	public static int Theme_startShiftProfileCameraIconColor = 150;
	public static int Theme_tabButtonTextAppearance = 151;
	public static int Theme_tabDecorColor = 152;
	public static int Theme_tabFlagStyle = 153;
	public static int Theme_tabStyle = 154;
	public static int Theme_tabTextColor = 155;
	public static int Theme_talkPanelColor = 156;
	public static int Theme_talkScreenHeaderHighlight = 157;
	public static int Theme_talkScreenTabDividerColor = 158;
	public static int Theme_tertiaryColor = 159;
	public static int Theme_toastBackColor = 160;
	public static int Theme_toastBackground = 161;
	public static int Theme_toastTextColor = 162;
	public static int Theme_tokenColorPrimary = 163;
	public static int Theme_tokenColorPrimarySolid = 164;
	public static int Theme_tokenColorSecondary = 165;
	public static int Theme_tokenColorTertiary = 166;
	public static int Theme_toolbarBackground = 167;
	public static int Theme_toolbarStyle = 168;
	public static int Theme_transcriptionIndent = 169;
	public static int Theme_viewBackground = 170;
	public static int Theme_viewDivider = 171;
	public static int Theme_viewSolidBlueBackground = 172;
	public static int Theme_viewStyle = 173;
	public static int Theme_warningBackground = 174;
	public static int Theme_warningTextColor = 175;
	public static int Theme_welcomeFadeIllustration = 176;
	public static int Theme_welcomeIllustration = 177;
	public static int Theme_welcomeIllustrationResId = 178;
	public static int Theme_welcomeScreenSloganTextViewStyle = 179;
	public static int Theme_workPageAdminRequiredTextViewStyle = 180;
	public static int Theme_workPageBackgroundForkScreenImageResId = 181;
	public static int Theme_workPageBackgroundImageResId = 182;
	/**
	 * 183 is the last valid index, one less than the Theme array's length of 184. Any index at 184
	 * or above would throw ArrayIndexOutOfBoundsException when used on that array.
	 */
	public static int Theme_workPageContentTextViewStyle = 183;

	/**
	 * Indices 0 to 2 line up with the three TopicTextView values, 2130970216 to 2130970218.
	 */
	public static int TopicTextView_topicTextViewColor = 0;
	public static int TopicTextView_topicTextViewCornerRadius = 1;
	public static int TopicTextView_topicTextViewTextColor = 2;

	/**
	 * Single index for the one-element TrackingButton array, which holds 2130969397.
	 */
	public static int TrackingButton_imageName = 0;

	/**
	 * Single index for the one-element ViewPagerTabView array.
	 */
	public static int ViewPagerTabView_radioButtonTabCheckOnClick = 0;

	/**
	 * Arrays in this section are read together with the index constants above that share their
	 * name. Each array's length is one more than the largest index in its group.
	 */
	public static int[] ClearButtonEditText = new int[] {
		2130968927
	};
	/**
	 * Twenty-five values in ascending order. Length 25 matches the highest CropImageView index,
	 * 24, plus one.
	 */
	public static int[] CropImageView = new int[] {
		2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
		2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101,
		2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
		2130969111
	};
	/**
	 * Six values. The first two and the last two reappear inside the Theme array at positions 68,
	 * 69, 70 and 71.
	 */
	public static int[] Dispatch = new int[] {
		2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162
	};
	/**
	 * Three values with a gap after the first, read through indices 0 to 2.
	 */
	public static int[] HistoryIndicatorView = new int[] {
		2130969408, 2130969412, 2130969413
	};
	/**
	 * Two consecutive values, read through the RecyclerViewEx indices 0 and 1.
	 */
	public static int[] RecyclerViewEx = new int[] {
		2130969874, 2130969875
	};
	/**
	 * Two consecutive values, read through the ScrollViewEx indices 0 and 1.
	 */
	public static int[] ScrollViewEx = new int[] {
		2130969904, 2130969905
	};
	/**
	 * One value, read at SeekBarEx index 0.
	 */
	public static int[] SeekBarEx = new int[] {
		2130969906
	};
	/**
	 * Three consecutive values for SlidingLinearLayout indices 0 to 2.
	 */
	public static int[] SlidingLinearLayout = new int[] {
		2130969968, 2130969969, 2130969970
	};
	/**
	 * One value, read at SquareImageButton index 0.
	 */
	public static int[] SquareImageButton = new int[] {
		2130969991
	};
	/**
	 * Eight values. Seven are in a tight range, and the last, 2130969401, is read through
	 * StartShiftProfile_imageSource at 7.
	 */
	public static int[] StartShiftProfile = new int[] {
		2130968797, 2130968800, 2130968803, 2130968804, 2130968805, 2130968806,
		2130968807, 2130969401
	};
	/**
	 * 184 values in ascending order, read through Theme indices 0 to 183. For example,
	 * Theme_buttonStyle at 43 reads 2130968792, and Theme_workPageContentTextViewStyle at 183
	 * reads 2130970308, the final entry.
	 */
	public static int[] Theme = new int[] {
		2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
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
		2130970288, 2130970289, 2130970305, 2130970306, 2130970307, 2130970308
	};
	/**
	 * Three consecutive values for TopicTextView indices 0 to 2.
	 */
	public static int[] TopicTextView = new int[] {
		2130970216, 2130970217, 2130970218
	};
	/**
	 * One value, read at TrackingButton index 0.
	 */
	public static int[] TrackingButton = new int[] {
		2130969397
	};
	/**
	 * One value, read at ViewPagerTabView index 0.
	 */
	public static int[] ViewPagerTabView = new int[] {
		2130969864
	};

}
