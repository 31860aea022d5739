/*
 * Holds integer identifiers for named style attributes as public, non-final static ints in an
 * abstract class used only to group them. No two values are equal, and values rise in the same
 * order as the names sort alphabetically, so a new entry placed in name order keeps that pattern.
 */
package app.resources;

public abstract class AttrRes
{
	/**
	 * The seven camera entries share one prefix, and the five shadow entries sit together,
	 * differing only by suffix.
	 */
	public static int cameraBackground = 2130968797;

	public static int cameraIcon = 2130968800;

	public static int cameraShadowBlur = 2130968803;

	public static int cameraShadowColor = 2130968804;

	public static int cameraShadowSpread = 2130968805;

	public static int cameraShadowXOffset = 2130968806;

	public static int cameraShadowYOffset = 2130968807;

	public static int clearButtonEditTextClearButton = 2130968927;

	/**
	 * The crop group runs from cropAspectRatioX to cropTouchRadius with consecutive values and no
	 * gaps, one value per crop setting.
	 */
	public static int cropAspectRatioX = 2130969087;

	public static int cropAspectRatioY = 2130969088;

	public static int cropBackgroundColor = 2130969089;

	public static int cropBorderCircleColor = 2130969090;

	public static int cropBorderCircleRadius = 2130969091;

	public static int cropBorderLineColor = 2130969092;

	public static int cropBorderLineThickness = 2130969093;

	public static int cropFixAspectRatio = 2130969094;

	public static int cropGuidelines = 2130969095;

	public static int cropGuidelinesColor = 2130969096;

	public static int cropGuidelinesThickness = 2130969097;

	public static int cropInitialCropWindowPaddingRatio = 2130969098;

	/**
	 * The result and window size limits come in height and width pairs, each pair with adjacent
	 * values.
	 */
	public static int cropMaxCropResultHeightPX = 2130969099;

	public static int cropMaxCropResultWidthPX = 2130969100;

	public static int cropMaxZoom = 2130969101;

	public static int cropMinCropResultHeightPX = 2130969102;

	public static int cropMinCropResultWidthPX = 2130969103;

	public static int cropMinCropWindowHeight = 2130969104;

	public static int cropMinCropWindowWidth = 2130969105;

	public static int cropMultiTouchEnabled = 2130969106;

	public static int cropScaleType = 2130969107;

	public static int cropShape = 2130969108;

	public static int cropShowCropOverlay = 2130969109;

	public static int cropSnapRadius = 2130969110;

	public static int cropTouchRadius = 2130969111;

	public static int dialogBackgroundGradientResId = 2130969145;

	/**
	 * The six dispatch entries have consecutive values and cover background, end-call text and
	 * general text colours; the first two kinds each have an active and a waiting form.
	 */
	public static int dispatchBackgroundActiveColor = 2130969157;

	public static int dispatchBackgroundWaitingColor = 2130969158;

	public static int dispatchEndCallTextActiveColor = 2130969159;

	public static int dispatchEndCallTextWaitingColor = 2130969160;

	public static int dispatchTextErrorColor = 2130969161;

	public static int dispatchTextNormalColor = 2130969162;

	public static int iapCancelIllustrationResId = 2130969372;

	public static int imageName = 2130969397;

	public static int imageSource = 2130969401;

	public static int indicatorBackground = 2130969408;

	public static int indicatorForeground = 2130969412;

	public static int indicatorIcon = 2130969413;

	public static int locationTrackingIllustrationResId = 2130969592;

	public static int radioButtonTabCheckOnClick = 2130969864;

	/**
	 * The two TopForeground pairs, one for recyclerViewEx and one for scrollViewEx, each hold a
	 * drawable entry and a height entry.
	 */
	public static int recyclerViewExTopForegroundDrawable = 2130969874;

	public static int recyclerViewExTopForegroundHeight = 2130969875;

	public static int scrollViewExTopForegroundDrawable = 2130969904;

	public static int scrollViewExTopForegroundHeight = 2130969905;

	/** The extra bottom padding of a SeekBarEx, the band that its bar is confined to. */
	public static int seekBarExExtraBottomPadding = 2130969906;

	public static int slidingLinearLayoutAniDuration = 2130969968;

	/**
	 * The three slidingLinearLayout entries are adjacent: AniDuration, Animate and Horizontal.
	 */
	public static int slidingLinearLayoutAnimate = 2130969969;

	public static int slidingLinearLayoutHorizontal = 2130969970;

	public static int squareButtonMin = 2130969991;

	public static int topicTextViewColor = 2130970216;

	public static int topicTextViewCornerRadius = 2130970217;

	public static int topicTextViewTextColor = 2130970218;

	public static int welcomeIllustrationResId = 2130970288;

	public static int welcomeScreenSloganTextViewStyle = 2130970289;

	/**
	 * The workPage entries run consecutively from 2130970305 to 2130970308; two names end in
	 * TextViewStyle and two in ImageResId.
	 */
	public static int workPageAdminRequiredTextViewStyle = 2130970305;

	public static int workPageBackgroundForkScreenImageResId = 2130970306;

	public static int workPageBackgroundImageResId = 2130970307;

	public static int workPageContentTextViewStyle = 2130970308;
}
