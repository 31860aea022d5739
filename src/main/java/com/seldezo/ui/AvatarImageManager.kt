/*
 * Builds and caches the avatar image for one contact at a time. The avatar is either a single
 * image or, for adhoc groups, a square split into member tiles, and it can be cut to a circle with
 * a notch cleared in the bottom-right corner. createAvatarInternal does the work: it asks
 * ContactDescriptions.loadImage for loaded images, falls back to the initials or icon placeholders
 * built by the companion helpers, and remembers the size, flags, widths and label it built with,
 * so an unchanged request returns the cached image. Images are reference counted: the manager
 * holds a reference on currentAvatar and on each tile image, and start or release drops them.
 * refresh rebuilds and tells the listener.
 */
package com.seldezo.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.widget.ImageView
import app.account3.Account2 as Account
import app.account3.AccountListener
import app.account3.AccountSupplier
import common.AppProviders
import common.Colors
import common.DisplayNames
import app.contacts.Adhoc
import contacts.Contact
import account.NullAccount
import app.account.RefCountedSource
import io.michaelrocks.libphonenumber.android.metadata.source.a_2
import lang.StringUtils
import app.sharing.ContactImageCallback
import app.geom.DebugLog
import app.channel.ChatItem
import app.channel.ContactList
import profile.ContactProfile
import profile.ImageLoadCallbacks
import profile.InitialsDrawable
import profile.ProfileImageListener
import profile.ProfileImageSource
import app.resources.Dimens
import app.clock.Strings
import app.ui.helpers.ViewHelpers
import util.BooleanHolder
import app.clock.LoadRequest as ImageLoadState
import app.clock.UiRunner
import java.util.Optional
import kotlin.math.abs

class AvatarImageManager(val accountSupplier: AccountSupplier) : ProfileImageSource, app.profile.AvatarRenderer, ContactImageCallback, ImageLoadCallbacks {

    /**
     * Receives onProfileImageChanged from refresh; release sets it back to null.
     */
    var listener: ProfileImageListener? = null
    /**
     * Edge length in pixels of every square bitmap built here; below 1, the bitmap builders return
     * null and no tiled image is made.
     */
    @JvmField var size = 0
    /**
     * The contact of the last createAvatarInternal call with a non-null contact; refresh rebuilds
     * for it, and a different contact clears the cached state.
     */
    var contact: ChatItem? = null
    /**
     * Holds one reference on the image last returned by createAvatarInternal; it is released when
     * replaced and in start.
     */
    var currentAvatar: AccountListener? = null
    /**
     * The avatar flag (not the round flag) of the last build, one of the conditions for reusing
     * currentAvatar.
     */
    var lastRounded = false
    /**
     * Border and outline widths of the last build; a change of more than 0.01 in either forces a
     * rebuild.
     */
    var lastBorderWidth = 0f
    var lastOutlineWidth = 0f
    /**
     * Slugs of the last build's images; a change is reported through the BooleanHolder given to
     * createAvatarInternal.
     */
    var lastLabel: String? = null
    private var lastSize = 0
    /**
     * One load state per tile, or a single state for a one-image contact; release cancels each of
     * them.
     */
    var tileStates: Array<ImageLoadState?>? = null
    /**
     * Members of the last adhoc build, used to carry profiles and images over to the next build;
     * kept parallel to tileImages.
     */
    var tileContacts: Array<out Contact?>? = null
    /**
     * Images of the last adhoc tiles, each holding a reference that is released when the array is
     * replaced or in start.
     */
    var tileImages: Array<out AccountListener?>? = null

    companion object {
        @JvmStatic
        fun createInitialsDrawable(
            initials: String?,
            light: Boolean,
            round: Boolean
        ): InitialsDrawable? {
            // A null initials string gives null, which createAvatarFromName handles by falling
            // back to the icon placeholder.
            if (initials == null) return null
            val drawable = InitialsDrawable()
            drawable.round = round
            val color = if (light) ViewHelpers.lightPrimaryColor else ViewHelpers.darkPrimaryColor
            drawable.fillColor = color
            drawable.fillPaint?.color = color
            // The cached layout and size are reset after a color change, as
            // createPlaceholderAvatar also does whenever it changes a property.
            drawable.cachedLayout = null
            drawable.cachedSize = 0
            val textColor = if (light) ViewHelpers.lightSecondaryColor else ViewHelpers.darkSecondaryColor
            drawable.textColor = textColor
            drawable.textPaint?.color = textColor
            val typeface = Typeface.SANS_SERIF
            drawable.typeface = typeface
            drawable.textSize = 1
            InitialsDrawable.applyTypeface(drawable.fillPaint, typeface, 1)
            drawable.initials = initials
            return drawable
        }

        // Clears a circle of the given size in the bottom-right corner, widened by the border width.
        @JvmStatic
        fun clearBottomRightCorner(bitmap: Bitmap, size: Float, borderWidth: Float) {
            // A recycled bitmap is left untouched, and a size under one pixel clears nothing.
            if (bitmap.isRecycled) return
            if (size < 1f) return
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            // The circle sits in the last size-by-size square of the bitmap and grows by
            // borderWidth; for a 100x100 bitmap, size 20 and border 2, it is centered at (90, 90)
            // with radius 12.
            val r = size / 2f
            canvas.drawCircle(
                bitmap.width.toFloat() - size + r,
                bitmap.height.toFloat() - size + r,
                r + borderWidth,
                paint
            )
            // Detaches the canvas so the bitmap is no longer held as its drawing target.
            canvas.setBitmap(null)
        }

        @JvmStatic
        fun computeCenterCropRect(size: Int, bitmapW: Int, bitmapH: Int): Rect? {
            // Any zero or negative dimension gives null, which Canvas.drawBitmap then reads as the
            // whole source bitmap.
            if (size < 1 || bitmapW < 1 || bitmapH < 1) return null
            val s = size.toFloat()
            // The division comes to the shorter bitmap side: size 100 and a 200x100 bitmap give
            // ratios 0.5 and 1.0, a crop of 100, and the rectangle (50, 0, 150, 100) centered
            // horizontally.
            val cropSize = (s / maxOf(s / bitmapW.toFloat(), s / bitmapH.toFloat())).toInt()
            val left = (bitmapW - cropSize) / 2
            val top = (bitmapH - cropSize) / 2
            return Rect(left, top, left + cropSize, top + cropSize)
        }

        @JvmStatic
        fun makeCircularBitmap(
            source: Bitmap?,
            size: Int,
            round: Boolean,
            borderWidth: Float,
            outlineWidth: Float
        ): Bitmap? {
            if (source == null || source.isRecycled) return null
            if (size < 1) return null
            // Allocation failures, including OutOfMemoryError, are caught and turn into a null
            // result rather than an exception.
            val dest = try {
                if (size < 1) null else Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            } catch (ignored: Throwable) {
                null
            } ?: return null
            val canvas = Canvas(dest)
            val paint = Paint().apply {
                isFilterBitmap = true
                isDither = true
                isAntiAlias = true
            }
            // Not round: the center crop of the source is scaled straight into the square, then
            // the corner notch is cleared.
            if (!round) {
                canvas.drawBitmap(source, computeCenterCropRect(size, source.width, source.height), Rect(0, 0, size, size), paint)
                canvas.setBitmap(null)
                // borderWidth serves as the notch diameter and outlineWidth as the extra radius,
                // so a border width under 1 leaves the corner intact.
                clearBottomRightCorner(dest, borderWidth, outlineWidth)
                return dest
            }
            // A scratch copy is made only when the source is not already size by size, because the
            // shader maps the bitmap at its pixel size from the origin.
            val temp = if (source.width != size || source.height != size) {
                val temp = try {
                    if (size < 1) null else Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                } catch (ignored: Throwable) {
                    null
                } ?: return null
                val tempCanvas = Canvas(temp)
                tempCanvas.drawBitmap(source, computeCenterCropRect(size, source.width, source.height), Rect(0, 0, size, size), paint)
                tempCanvas.setBitmap(null)
                temp
            } else {
                null
            }
            val r = size / 2f
            // With CLAMP tiling and a bitmap exactly size by size, the circle centered at (r, r)
            // with radius r samples the whole image once.
            paint.shader = BitmapShader(temp ?: source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            canvas.drawCircle(r, r, r, paint)
            paint.shader = null
            canvas.setBitmap(null)
            // Only the scratch copy is recycled; the caller's source bitmap is left as it was.
            if (temp != null && !temp.isRecycled) {
                try { temp.recycle() } catch (ignored: Throwable) {}
            }
            clearBottomRightCorner(dest, borderWidth, outlineWidth)
            return dest
        }

        @JvmStatic
        fun drawableToCircularBitmap(
            drawable: Drawable?,
            size: Int,
            round: Boolean,
            borderWidth: Float,
            outlineWidth: Float
        ): Bitmap? {
            if (drawable == null) return null
            // A BitmapDrawable is converted from its own bitmap, which is neither copied first nor
            // recycled.
            if (drawable is BitmapDrawable) {
                return makeCircularBitmap(drawable.bitmap, size, round, borderWidth, outlineWidth)
            }
            if (size < 1) return null
            // Other drawables are first rendered into a scratch square of the target size.
            val source = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(source)
            // The draw filter adds anti-aliasing to every paint the drawable uses on this canvas.
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG)
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            // The shorter side is scaled to the square and the drawable centered: size 100 and a
            // 200x100 drawable give 200x100 bounds at (-50, 0, 150, 100), so the overflow is cut
            // off.
            if (w > 0 && h > 0) {
                if (size < 1 || w < 1 || h < 1) {
                    drawable.bounds = Rect(0, 0, size, size)
                } else {
                    val min = minOf(w, h)
                    val rw = w * size / min
                    val rh = h * size / min
                    val left = (size - rw) / 2
                    val top = (size - rh) / 2
                    drawable.bounds = Rect(left, top, rw + left, rh + top)
                }
            } else {
                // Without an intrinsic size the drawable is stretched over the whole square.
                drawable.setBounds(0, 0, size, size)
            }
            drawable.draw(canvas)
            canvas.setBitmap(null)
            val result = makeCircularBitmap(source, size, round, borderWidth, outlineWidth)
            // The scratch square is recycled once makeCircularBitmap has copied from it.
            if (!source.isRecycled) {
                try { source.recycle() } catch (ignored: Throwable) {}
            }
            return result
        }

        @JvmStatic
        fun imageToCircularBitmap(
            image: AccountListener?,
            size: Int,
            round: Boolean,
            borderWidth: Float,
            outlineWidth: Float
        ): Bitmap? {
            // Returns null for a missing or invalid image, or for one whose drawable reference is
            // empty.
            if (image == null) return null
            if (!image.isValid) return null
            val ref = image.image ?: return null
            if (ref.get() == null) return null
            return drawableToCircularBitmap(ref.get(), size, round, borderWidth, outlineWidth)
        }

        @JvmStatic
        fun createPlaceholderAvatar(
            name: String,
            textColor: Int,
            fillColor: Int,
            round: Boolean
        ): RefCountedSource {
            // Unlike createInitialsDrawable, the drawable gets a text (the icon name) and no
            // initials, and both colors come from the caller.
            val drawable = InitialsDrawable().apply {
                this.round = round
                this.fillColor = fillColor
                fillPaint?.color = fillColor
                cachedLayout = null
                cachedSize = 0
                this.textColor = textColor
                textPaint?.color = textColor
                val current = text
                // The text is replaced only when it differs from name, and the cached layout is
                // reset with it.
                if ((current ?: "").compareTo(name) != 0) {
                    text = name
                    cachedLayout = null
                    cachedSize = 0
                }
            }
            // The source is stamped with the elapsed-realtime clock and has one reference taken,
            // which the caller owns and must release.
            val image = RefCountedSource(a_2(drawable, 9), name, SystemClock.elapsedRealtime())
            image.acquireRef()
            return image
        }

        /** Icon name of a contact type: people for channels and adhoc groups, a person otherwise. */
        @JvmStatic
        fun typeIcon(type: Int): String = if (type == 1 || type == 3 || type == 4) "ic_people" else "ic_person"

        /** The drawable as a bitmap of the given size, circular when round. */
        @JvmStatic
        fun scaleBitmap(drawable: Drawable?, size: Int, round: Boolean, borderWidth: Float, outlineWidth: Float): Bitmap? =
            drawableToCircularBitmap(drawable, size, round, borderWidth, outlineWidth)

        /**
         * Placeholder icon name by contact type: 1 and 3 share the channel icon, 4 is adhoc, and
         * any other value is a user.
         */
        @JvmStatic
        fun profileTypeKey(type: Int): String = when (type) {
            1, 3 -> "profile_channel"
            4 -> "profile_adhoc"
            else -> "profile_user"
        }

        @JvmStatic
        fun createContactAvatar(contact: Contact?, light: Boolean): RefCountedSource {
            // A null contact counts as type 0 with a null name, which createAvatarFromName turns
            // into the user placeholder.
            val type = contact?.type ?: 0
            val nameRaw = contact?.name
            // Only type 0 contacts go through DisplayNames; other types use their raw name.
            val name = if (contact != null && type == 0) {
                (AppProviders.displayNamesProvider.get() as DisplayNames).getDisplayName(contact, null, false)
            } else {
                nameRaw
            }
            // The round flag is always false here.
            return createAvatarFromName(name, type, light, false)
        }

        @JvmStatic
        fun createAvatarFromName(
            name: String?,
            type: Int,
            light: Boolean,
            round: Boolean
        ): RefCountedSource {
            if (!StringUtils.isEmpty(name) && type == 0) {
                val initials = if (StringUtils.isEmpty(name)) {
                    null
                } else {
                    // Trims every character up to and including the space character, control
                    // characters as well.
                    val trimmed = name!!.trim { it <= ' ' }
                    if (trimmed.isEmpty()) {
                        null
                    } else {
                        // First letters of the first two words
                        var first = 0.toChar()
                        var second = 0.toChar()
                        var newWord = true
                        var i = 0
                        // The scan stops once a second letter is found: "  mary ann smith" gives
                        // 'M' and 'A', so "MA".
                        while (i < trimmed.length && second == 0.toChar()) {
                            val c = trimmed[i]
                            if (Character.isWhitespace(c)) {
                                newWord = true
                            } else {
                                if (Character.isLetter(c) && newWord) {
                                    if (first == 0.toChar()) {
                                        first = c.uppercaseChar()
                                    } else {
                                        second = c.uppercaseChar()
                                    }
                                }
                                // Any non-whitespace character ends the word's chance to count, so
                                // a word beginning with a digit adds nothing: "9lives x" gives
                                // "X".
                                newWord = false
                            }
                            i++
                        }
                        if (first == 0.toChar()) {
                            null
                        } else if (second == 0.toChar()) {
                            first.toString()
                        } else {
                            charArrayOf(first, second.uppercaseChar()).concatToString()
                        }
                    }
                }
                // When no initials are found, createInitialsDrawable returns null and the code
                // falls through to the placeholder.
                createInitialsDrawable(initials, light, round)?.let { drawable ->
                    val image = RefCountedSource(a_2(drawable, 9), initials, SystemClock.elapsedRealtime())
                    image.acquireRef()
                    return image
                }
            }
            // The placeholder shows the type's icon name, with the secondary color as text and the
            // primary color as fill, the same palette roles as the initials drawable.
            return createPlaceholderAvatar(
                profileTypeKey(type),
                if (light) ViewHelpers.lightSecondaryColor else ViewHelpers.darkSecondaryColor,
                if (light) ViewHelpers.lightPrimaryColor else ViewHelpers.darkPrimaryColor,
                round
            )
        }

        @JvmStatic
        fun createDefaultAvatar(contact: Contact?, light: Boolean): RefCountedSource {
            val name = contact?.name
            // Echo names and every other name not matching the pattern get the same profile_echo
            // style; only a match uses resource colors.
            val style = when {
                ContactList.isEcho(name) -> {
                    val secondary = if (light) ViewHelpers.lightSecondaryColor else ViewHelpers.darkSecondaryColor
                    val primary = if (light) ViewHelpers.lightPrimaryColor else ViewHelpers.darkPrimaryColor
                    ProfileIconStyle("profile_echo", secondary, primary)
                }
                name != null && Contact.matchesPattern(name, "f##") -> {
                    val id1 = if (light) {
                        Colors.profile_icon_background_2_light
                    } else {
                        Colors.profile_icon_background_2_dark
                    }
                    // When ViewHelpers.resources is null, the palette colors are used, secondary
                    // for the background and primary for the foreground.
                    val res1: Resources? = ViewHelpers.resources
                    val background = if (res1 != null) {
                        res1.getColor(id1)
                    } else {
                        if (light) ViewHelpers.lightSecondaryColor else ViewHelpers.darkSecondaryColor
                    }
                    val id2 = if (light) {
                        Colors.profile_icon_foreground_2_light
                    } else {
                        Colors.profile_icon_foreground_2_dark
                    }
                    val res2: Resources? = ViewHelpers.resources
                    val foreground = if (res2 != null) {
                        res2.getColor(id2)
                    } else {
                        if (light) ViewHelpers.lightPrimaryColor else ViewHelpers.darkPrimaryColor
                    }
                    ProfileIconStyle("profile_seldezo", background, foreground)
                }
                else -> {
                    val secondary = if (light) ViewHelpers.lightSecondaryColor else ViewHelpers.darkSecondaryColor
                    val primary = if (light) ViewHelpers.lightPrimaryColor else ViewHelpers.darkPrimaryColor
                    ProfileIconStyle("profile_echo", secondary, primary)
                }
            }
            // The default avatar is never round.
            return createPlaceholderAvatar(style.iconName, style.secondaryColor, style.primaryColor, false)
        }

        @JvmStatic
        fun releaseImages(images: Array<out AccountListener?>?) {
            // A null array and null entries are skipped; each other entry loses one reference.
            images?.forEach { image ->
                image?.releaseRef()
            }
        }
    }

    /**
     * The result is posted with zero delay through UiRunner rather than handled inside this
     * callback.
     */
    override fun onProfileLoaded(account: Any?, profileUrl: String?, status: Int, profileData: ContactProfile?) {
        (AppProviders.uiRunnerProvider.get() as UiRunner).postDelayed(LoadRequest(this, account, profileUrl, status, profileData), 0)
    }

    override fun onContactImage(account: Any?, status: Int, imageUrl: String?, image: AccountListener) {
        // A reference is taken before posting, so the image stays referenced while the request
        // waits to run.
        image.acquireRef()
        (AppProviders.uiRunnerProvider.get() as UiRunner).postDelayed(LoadRequest(this, image, account, imageUrl, status), 0)
    }

    override fun onContactPicked(context: Any?, action: Int, contactId: String?) {}

    override fun onLoadFailed(account: Any?, url: String?, error: Int) {}

    /**
     * Drops the references held on the current avatar and the tile images; tileContacts,
     * tileStates and lastLabel are kept, but with currentAvatar null the next build cannot reuse a
     * cached image.
     */
    override fun start() {
        currentAvatar?.releaseRef()
        currentAvatar = null
        releaseImages(tileImages)
        tileImages = null
    }

    override fun getImageSize(): Int = size

    override fun setImageSize(listener: ProfileImageListener?, size: Int) {
        this.listener = listener
        this.size = size
    }

    /** As an AvatarRenderer: the loaded avatars of contacts go to the given image listener. */
    override fun setImageSize(listener: app.profile.ImageListener?, sizePx: Int) =
        setImageSize(listener?.let { l -> ProfileImageListener { image, contact -> if (contact != null) l.onImageReady(image, contact) } }, sizePx)

    /**
     * Stores the pixel size DimensionHelper gives for the dimension resource instead of a raw
     * size.
     */
    override fun setImageSizeResource(listener: ProfileImageListener?, sizeId: Int) {
        this.listener = listener
        size = DimensionHelper.getPixelSize(sizeId)
    }

    /**
     * Public entry point: loading is tried, with this manager as the callback, and the result
     * holds a reference the caller must release.
     */
    override fun createAvatar(
        contact: Contact?,
        round: Boolean,
        avatar: Boolean,
        w: Float,
        h: Float
    ): AccountListener? {
        return createAvatarInternal(contact, null, true, true, round, avatar, w, h)
    }

    fun createAvatarInternal(
        contact: Contact?,
        any: BooleanHolder?,
        tryLoadingFromAccount: Boolean,
        tryLoadingAvatar: Boolean,
        round: Boolean,
        avatar: Boolean,
        w: Float,
        h: Float
    ): AccountListener? {
        // A null contact gets a fresh user placeholder that is neither cached nor stored in any
        // field.
        if (contact == null) {
            var image = createAvatarFromName(null, 0, round, false)
            // When a circle or border is needed, the image is converted to a bitmap copy, which
            // takes its own reference before the placeholder's is released.
            if (avatar || w > 0f) {
                val bitmap = imageToCircularBitmap(image, size, avatar, w, h)
                val copy = RefCountedSource(a_2(bitmap), image.name, image.sequence)
                copy.acquireRef()
                image.releaseRef()
                image = copy
            }
            return image
        }
        val current = this.contact
        // Switching to another contact drops the label, the cached avatar and the tile state, so
        // nothing is reused across contacts.
        if (current != null && !current.equals(contact)) {
            lastLabel = null
            currentAvatar?.releaseRef()
            currentAvatar = null
            tileContacts = null
            releaseImages(tileImages)
            tileImages = null
        }
        // Callers must pass a ChatItem; the cast throws otherwise.
        this.contact = contact as ChatItem
        val type = contact.type
        var label: String? = null
        var imageObject: AccountListener? = null
        var transform = false
        var tiles: Array<ChatItem?>? = null
        var tileImages: Array<RefCountedSource?>? = null
        var states: Array<ImageLoadState?>? = null
        // Border or outline width changed since the last image was built
        if (abs(w - lastBorderWidth) > 0.01 || abs(h - lastOutlineWidth) > 0.01) {
            transform = true
        }
        // A missing account becomes NullAccount.instance, so loadImage always gets an account
        // object.
        val account = Optional.ofNullable(accountSupplier.invoke() as Account?).orElse(NullAccount.instance)
        if (type != 0 && type != 1 && type != 3) {
            if (type == 4) {
                val tabMembers = contact as Adhoc
                val memberAccount = accountSupplier.invoke() as Account?
                val tabContacts = if (memberAccount == null) null else memberAccount.contactList().getAdhocUsers(tabMembers)
                if (tabContacts != null && tabContacts.isNotEmpty()) {
                    val count = tabContacts.size
                    // states, tileImages and tiles are parallel arrays with one slot per member.
                    states = arrayOfNulls<ImageLoadState>(count)
                    val tileCount = tabContacts.size
                    tileImages = arrayOfNulls<RefCountedSource>(tileCount)
                    tiles = arrayOfNulls<ChatItem>(tabContacts.size)
                    val descriptor = StringBuilder()
                    for (i in 0 until count) {
                        states[i] = ImageLoadState()
                        val item: Contact = tabContacts[i]
                        val username = memberAccount?.username
                        // The member who matches the account's username is flagged and given the
                        // account's own profile.
                        if (item.hasAlias(username)) {
                            item.setInList(true)
                            item.setTyping(true)
                            item.applyProfile(memberAccount?.profile)
                        } else {
                            // Other members take the profile of the same member from the previous
                            // tiles, or a null profile if none matches.
                            var profile: app.profile.Profile? = null
                            val currentTiles = tileContacts
                            if (currentTiles != null) {
                                for (tile in currentTiles) {
                                    if (tile != null && tile.equals(item)) {
                                        profile = tile.getProfile()
                                        break
                                    }
                                }
                            }
                            item.applyProfile(profile)
                        }
                        tiles[i] = item as ChatItem
                        var image: AccountListener? = null
                        if (item.hasProfileImage()) {
                            val completion = BooleanHolder(false)
                            if (tryLoadingAvatar) {
                                // The callback is this manager only when tryLoadingFromAccount is
                                // true, so loads started by refresh report back to no one.
                                val callback = if (tryLoadingFromAccount) this else null
                                image = ContactDescriptions.loadImage(
                                    account,
                                    item,
                                    states[i],
                                    callback,
                                    AvatarTransform(round, avatar, w, h),
                                    this,
                                    completion,
                                    round
                                )
                            }
                            if (image == null && (!tryLoadingAvatar || completion.value)) {
                                // Reuse the image this member had in the previous set of tiles
                                val storedContacts = tileContacts
                                val storedImages = this.tileImages
                                if (storedContacts != null && storedImages != null) {
                                    for (j in storedContacts.indices) {
                                        val other = storedContacts[j]
                                        if (other != null && other.equals(item)) {
                                            if (j < storedImages.size) {
                                                image = storedImages[j]
                                                image?.acquireRef()
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // Members still without an image get a generated contact avatar, which
                        // already holds a reference.
                        if (image == null) {
                            image = createContactAvatar(item, round)
                        }
                        // Each tile image must be a RefCountedSource; the cast throws otherwise.
                        tileImages[i] = image as RefCountedSource
                        if (i > 0) {
                            descriptor.append("; ")
                        }
                        // The label joins the tile slugs, so slugs "a" and "b" give "a; b"; any
                        // change in member images changes the label and defeats reuse.
                        descriptor.append(image.slug)
                    }
                    label = descriptor.toString()
                    val currentImage = currentAvatar
                    // Reuse requires a valid image, the same label, the same size, the same avatar
                    // flag and unchanged widths.
                    if (currentImage != null && currentImage.isValid
                        && Strings.compare(label, lastLabel) == 0
                        && size == lastSize
                        && avatar == lastRounded
                        && !transform
                    ) {
                        imageObject = currentImage
                        currentImage.acquireRef()
                    } else {
                        val bitmap = try {
                            if (size < 1) null else Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        } catch (ignored: Throwable) {
                            null
                        }
                        if (bitmap != null) {
                            val canvas = Canvas(bitmap)
                            var imageSize = size
                            val scaleType = ImageView.ScaleType.CENTER_CROP
                            val spacing = ThemeHelper.getDimension(Dimens.contact_profile_tile_spacing)
                            val saveCount = canvas.save()
                            val imageHeight: Int
                            val left: Int
                            val top: Int
                            // Both branches leave the drawing area the full size square: with
                            // equal arguments the minimum is imageSize, so left and top come to 0.
                            if (tileCount == 1) {
                                imageHeight = imageSize
                                left = 0
                                top = 0
                            } else {
                                imageHeight = minOf(imageSize, imageSize)
                                left = (imageSize - imageHeight) / 2
                                top = left
                                imageSize = imageHeight
                            }
                            if (imageSize >= 1 && imageHeight >= 1) {
                                val imgW = imageSize.toFloat()
                                val centerOffX = imgW / 2f
                                val imgH = imageHeight.toFloat()
                                val centerOffY = imgH / 2f
                                canvas.translate(left.toFloat(), top.toFloat())
                                // Half the spacing is taken from each side of the center lines, so
                                // adjacent tiles are a full spacing apart.
                                val spaceF = spacing / 2f
                                val destRect = RectF()
                                val paint = Paint().apply {
                                    isFilterBitmap = true
                                    isDither = true
                                    isAntiAlias = true
                                }
                                var debugType = 0
                                var isLightBg = false
                                // Draws each member image into its tile of the combined square
                                for (index in 0 until tileCount) {
                                    var shadowX = 0
                                    var shadowY = 0
                                    var l = 0f
                                    var t = 0f
                                    var r = 0f
                                    var b = 0f
                                    // With size 100, spacing 4 and four members, the tiles come
                                    // out as (0,0,48,48), (52,0,100,48), (0,52,48,100) and
                                    // (52,52,100,100); with two members each takes a full-height
                                    // half.
                                    if (tileCount == 1) {
                                        destRect.set(0f, 0f, imgW, imgH)
                                    } else {
                                        var offsetX = 0f
                                        var offsetY = 0f
                                        // Indices 1 and 3, and index 2 of three members, go to the
                                        // right column; the others stay in the left column.
                                        if (index == 1 || index == 3 || (index == 2 && tileCount == 3)) {
                                            offsetX += centerOffX + spaceF
                                            if (tileCount > 2) {
                                                r = imgW
                                                shadowX = if (tileCount > 2) -10 else -5
                                            } else {
                                                r = imgW
                                                shadowX = 0
                                            }
                                        } else {
                                            r = offsetX + centerOffX - spaceF
                                            shadowX = if (tileCount > 3) 10 else 5
                                        }
                                        // Index 0 fills the full height only when there are at
                                        // most three members, and index 1 only when there are two;
                                        // later indices go to the bottom row.
                                        if (index == 0) {
                                            if (tileCount > 3) {
                                                b = offsetY + centerOffY - spaceF
                                                shadowY = 10
                                            } else {
                                                b = imgH
                                                shadowY = 0
                                            }
                                        } else if (index == 1) {
                                            if (tileCount > 2) {
                                                b = offsetY + centerOffY - spaceF
                                                shadowY = 10
                                            } else {
                                                b = imgH
                                                shadowY = 0
                                            }
                                        } else {
                                            offsetY = offsetY + centerOffY + spaceF
                                            b = imgH
                                            shadowY = -10
                                        }
                                        destRect.set(offsetX, offsetY, r, b)
                                    }
                                    val tileImage = tileImages[index]
                                    val holder = tileImage?.source
                                    // The drawable comes from the tile's source holder; a tile
                                    // without one is left transparent.
                                    val drawable = if (holder != null) holder.i_2 as Drawable? else null
                                    if (drawable != null) {
                                        val cellW = destRect.width()
                                        val cellH = destRect.height()
                                        if (drawable is BitmapDrawable) {
                                            val tileBitmap = drawable.bitmap
                                            if (tileBitmap != null && !tileBitmap.isRecycled) {
                                                val tileW = tileBitmap.width
                                                val tileH = tileBitmap.height
                                                if (tileW > 0 && tileH > 0 && imageSize > 0 && imageHeight > 0) {
                                                    val srcRect = Rect()
                                                    if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                                                        val scale = minOf(cellW / tileW.toFloat(), cellH / tileH.toFloat())
                                                        val insetW = ((cellW - (tileW.toFloat() * scale).toInt()) / 2f).toInt()
                                                        val insetH = ((cellH - (scale * tileH.toFloat()).toInt()) / 2f).toInt()
                                                        destRect.inset(insetW.toFloat(), insetH.toFloat())
                                                        srcRect.set(0, 0, tileW, tileH)
                                                    } else {
                                                        // Center crop in source pixels: a 48x48 cell and a
                                                        // 96x64 bitmap give scale 0.75, offset 16 and 0, and
                                                        // source rectangle (16, 0, 80, 64).
                                                        val scale = maxOf(cellW / tileW.toFloat(), cellH / tileH.toFloat())
                                                        val sl = ((tileW.toFloat() * scale).toInt() - cellW) / 2f / scale
                                                        val st = ((tileH.toFloat() * scale).toInt() - cellH) / 2f / scale
                                                        srcRect.set(sl.toInt(), st.toInt(), (cellW / scale).toInt() + sl.toInt(), (cellH / scale).toInt() + st.toInt())
                                                    }
                                                    // A failed draw is swallowed and leaves that tile
                                                    // blank.
                                                    try {
                                                        canvas.drawBitmap(tileBitmap, srcRect, destRect, paint)
                                                    } catch (ignored: Throwable) {}
                                                }
                                            }
                                        } else if (drawable is InitialsDrawable) {
                                            // The size class is looked up once, on the first
                                            // initials tile, and classes 1 to 3 mark the
                                            // background as light for every later initials tile.
                                            if (debugType == 0) {
                                                debugType = DebugLog.getSizeClass(imgW, imgH)
                                                isLightBg = debugType == 1 || debugType == 2 || debugType == 3
                                            }
                                            drawable.drawTile(
                                                canvas,
                                                destRect.left,
                                                destRect.top,
                                                destRect.right,
                                                destRect.bottom,
                                                isLightBg,
                                                if (avatar) shadowX else 0,
                                                if (avatar) shadowY else 0
                                            )
                                        } else {
                                            val intrinsicW = drawable.intrinsicWidth
                                            val intrinsicH = drawable.intrinsicHeight
                                            val drawableSave = canvas.save()
                                            // A drawable without an intrinsic size is drawn at the
                                            // cell size.
                                            if (intrinsicW < 1 || intrinsicH < 1) {
                                                l = cellW
                                                t = cellH
                                            } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                                                val scale = minOf(cellW / intrinsicW.toFloat(), cellH / intrinsicH.toFloat())
                                                l = intrinsicW.toFloat() * scale
                                                t = scale * intrinsicH.toFloat()
                                            } else {
                                                // Clipping to the cell keeps the scaled-up drawable
                                                // from spilling into the neighboring tiles.
                                                canvas.clipRect(destRect)
                                                val scale = maxOf(cellW / intrinsicW.toFloat(), cellH / intrinsicH.toFloat())
                                                l = intrinsicW.toFloat() * scale
                                                t = scale * intrinsicH.toFloat()
                                            }
                                            drawable.setBounds(0, 0, l.toInt(), t.toInt())
                                            // The scaled drawable is centered on the cell: a 48x48
                                            // cell and a 24x12 drawable give scale 4, bounds
                                            // 96x48, and an x offset of -24 from the cell's left
                                            // edge.
                                            canvas.translate(
                                                (cellW - l) / 2f + destRect.left,
                                                (cellH - t) / 2f + destRect.top
                                            )
                                            drawable.draw(canvas)
                                            // Restoring removes this tile's clip and translation
                                            // before the next tile is drawn.
                                            canvas.restoreToCount(drawableSave)
                                        }
                                    }
                                }
                                canvas.restoreToCount(saveCount)
                            }
                            canvas.setBitmap(null)
                            val tag = "adhoc ${contact.name}"
                            // For avatars the square is copied into a circle and the scratch
                            // bitmap recycled; otherwise the square itself is kept, with only the
                            // corner notch cleared.
                            if (avatar) {
                                val tiledBitmap = makeCircularBitmap(bitmap, size, true, w, h)
                                val image = RefCountedSource(a_2(tiledBitmap), tag, SystemClock.elapsedRealtime())
                                imageObject = image
                                image.acquireRef()
                                if (!bitmap.isRecycled) {
                                    try {
                                        bitmap.recycle()
                                    } catch (ignored: Throwable) {}
                                }
                            } else {
                                clearBottomRightCorner(bitmap, w, h)
                                val image = RefCountedSource(a_2(bitmap), tag, SystemClock.elapsedRealtime())
                                imageObject = image
                                image.acquireRef()
                            }
                        }
                    }
                }
                // Reached when no tiled image was made, whatever the reason; the contact's own
                // placeholder supplies the label.
                if (imageObject == null) {
                    val image = createContactAvatar(contact, round)
                    label = image.slug
                    imageObject = if (avatar || w > 0f) {
                        val bitmap = imageToCircularBitmap(image, size, avatar, w, h)
                        val copy = RefCountedSource(a_2(bitmap), image.name, image.sequence)
                        copy.acquireRef()
                        image.releaseRef()
                        copy
                    } else {
                        image
                    }
                }
            }
        } else {
            // The single-image path keeps exactly one load state, which release can cancel.
            states = arrayOf<ImageLoadState?>(ImageLoadState())
            val completion = BooleanHolder(false)
            var image: AccountListener? = if (tryLoadingAvatar) {
                val callback = if (tryLoadingFromAccount) this else null
                ContactDescriptions.loadImage(
                    account,
                    contact,
                    states[0],
                    callback,
                    AvatarTransform(round, avatar, w, h),
                    this,
                    completion,
                    round
                )
            } else {
                // When no load is attempted the build counts as complete, so the cached avatar can
                // still be reused.
                completion.value = true
                null
            }
            val currentImage = currentAvatar
            // Reuse here requires no new image, a reported completion and the same size, avatar
            // flag and widths; the label is not compared, unlike the tile path.
            if (image == null && completion.value && currentImage != null
                && currentImage.isValid
                && size == lastSize
                && avatar == lastRounded
                && !transform
            ) {
                image = currentImage
                image.acquireRef()
                // A reused image sets the label to null, so a non-null lastLabel counts as
                // changed.
                label = null
            } else {
                if (image == null) {
                    image = createContactAvatar(contact, round)
                }
                label = image.slug
                val d = image.image?.get()
                var iw = 0
                var ih = 0
                if (d != null) {
                    iw = d.intrinsicWidth
                    ih = d.intrinsicHeight
                }
                val sz = size
                // The image is re-rendered whenever a circle or border is needed or its intrinsic
                // size differs from size; a 128x128 drawable at size 96 is copied to a 96x96
                // bitmap.
                if (avatar || w > 0f || sz != iw || sz != ih) {
                    val bitmap = imageToCircularBitmap(image, size, avatar, w, h)
                    val copy = RefCountedSource(a_2(bitmap), image.name, image.lastModified)
                    copy.acquireRef()
                    image.releaseRef()
                    image = copy
                }
            }
            imageObject = image
        }
        // Old tile images are released only after the new tiles took their references, so any
        // image carried over survives the swap.
        releaseImages(this.tileImages)
        this.tileImages = tileImages
        tileContacts = tiles
        tileStates = states
        // A changed label is recorded and reported through the holder, which refresh uses to
        // decide whether to notify.
        if (Strings.compare(label, lastLabel) != 0) {
            lastLabel = label
            any?.value = true
        }
        currentAvatar?.releaseRef()
        currentAvatar = imageObject
        lastRounded = avatar
        lastBorderWidth = w
        lastOutlineWidth = h
        lastSize = size
        imageObject?.acquireRef()
        return imageObject
    }

    fun refresh(
        tryLoadingAvatar: Boolean,
        round: Boolean,
        avatar: Boolean,
        w: Float,
        h: Float,
        autoClear: Boolean
    ) {
        // With autoClear there is no holder, so the listener is notified after every build;
        // otherwise only when the label changed.
        val completion = if (autoClear) null else BooleanHolder(false)
        // Loads started here use no callback; a null result returns without notifying anyone.
        val image = createAvatarInternal(contact, completion, false, tryLoadingAvatar, round, avatar, w, h) ?: return
        if (completion == null || completion.value) {
            listener?.onProfileImageChanged(image, contact)
        }
        // Releases the reference createAvatarInternal handed to this caller; currentAvatar still
        // holds its own.
        image.releaseRef()
    }

    override fun release() {
        // The field is cleared before the states are cancelled, and each slot is set to null
        // before its cancel call.
        val imageStates = tileStates
        tileStates = null
        if (imageStates != null) {
            for (i in imageStates.indices) {
                imageStates[i]?.let {
                    imageStates[i] = null
                    it.cancel()
                }
            }
        }
        // After cancelling, start drops the image references, and the listener is cleared last.
        start()
        listener = null
    }
}

/** Takes a reference on a shared image: reading next acquires one (see RefCountedSource). */
private fun AccountListener.acquireRef() {
    next
}

/** Drops a reference on a shared image: reading parent releases one (see RefCountedSource). */
internal fun AccountListener.releaseRef() {
    parent
}
