/*
 * Lets the user configure two overlay watermarks, a text mark and an image mark, and pushes every
 * change both to AppSettings and to the WatermarkManager singleton so that saved state and live
 * overlays stay in step. The theme is resolved first in onPreCreateHook, then initData fills the
 * rows from saved settings and registers the image picker, and setWidgetLister wires each row to a
 * toggle or dialog. Turning either switch on needs overlay permission, and picking an image needs
 * image permission. PermissionTool is attached in initData and detached in finish.
 */
package com.fenvaro.screen.ui.activity

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate

import app.dialog.FontPickerDialog
import app.dialog.RenameDialog

import app.ui.binding.WatermarkBinding
import app.settings.AppSettings
import overlay.OverlayPermissionHelper

import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.screen.library.utils.PermissionTool
import com.fenvaro.screen.ui.R
import com.fenvaro.screen.ui.base.BaseActivity
import com.fenvaro.screen.ui.dialog.ColorSelectDialog
import com.fenvaro.screen.ui.dialog.MarkSizeDialog
import com.fenvaro.screen.ui.utils.showToast
import com.fenvaro.screen.ui.utils.hasImagePermission
import com.fenvaro.screen.ui.utils.requestOverlayPermission
import com.fenvaro.screen.ui.view.WatermarkManager

import java.io.File
import java.net.URI
import java.util.Locale

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class WatermarkActivity : BaseActivity<WatermarkBinding>() {

    /**
     * Raw saved theme preference: 1 follows the system, 2 is light, 3 is dark.
     */
    private var themeMode = 1
    /**
     * Resolved theme, always 2 or 3 after applyTheme. It defaults to 2 until then, so anything
     * reading it before applyTheme gets the light-theme behaviour.
     */
    var currentTheme = 2
        private set

    /**
     * Declared lateinit and assigned in initData, so the picker paths must not run before
     * initData.
     */
    private lateinit var imageSelectLauncher: ActivityResultLauncher<Intent>

    override fun createBinding(inflater: LayoutInflater) = WatermarkBinding.inflate(inflater)

    override fun initCallbacks() {
        // The lambda pads the main view by the four fields of the value it derives from
        // windowInsets, then returns windowInsets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
    }

    override fun initData() {
        PermissionTool.attach(this)
        // Both colours are read once so the swatch tint and its stroke use the same value.
        val textColor = AppSettings.instance.subtitleColor
        val textBgColor = AppSettings.instance.subtitleBackgroundColor
        binding.run {
            scDisplayText.isChecked = AppSettings.instance.captionsEnabled
            tvDisplayText.text = AppSettings.instance.subtitleLanguage
            // Shows the font name without its extension, for example "Roboto.ttf" becomes
            // "Roboto". A name with no dot is shown whole.
            tvDisplayFont.text = AppSettings.instance.subtitleFont?.substringBefore(".")
            viewTextColor.backgroundTintList = ColorStateList.valueOf(textColor)
            setColorStroke(viewTextColorStroke, currentTheme, textColor)
            viewBgColor.backgroundTintList = ColorStateList.valueOf(textBgColor)
            setColorStroke(viewBgColorStroke, currentTheme, textBgColor)
            // Formatting with the default locale renders the digits in the user's locale, unlike
            // size.toString() in showFontSizeDialog.
            tvTextSize.text =
                java.lang.String.format(Locale.getDefault(), "%d", AppSettings.instance.fontSize)

            scDisplayMark.isChecked = AppSettings.instance.audioEnabled
            // A null or empty mediaUri means no custom image is set, so the app icon label is
            // shown.
            if (AppSettings.instance.mediaUri == null || AppSettings.instance.mediaUri!!.isEmpty()) {
                tvImagePath.text = getString(R.string.app_icon)
            } else {
                // File(URI) throws unless the URI is absolute, hierarchical and uses the file
                // scheme. On any failure the saved value is cleared to "", so the next launch
                // takes the app-icon branch.
                try {
                    val mediaUri = URI.create(AppSettings.instance.mediaUri) //"file:///storage/emulated/0/Download/IMG.jpg"
                    val mediaPath = File(mediaUri).absolutePath //storage/emulated/0/Download/IMG.jpg
                    tvImagePath.text = mediaPath
                } catch (e: Exception) {
                    showToast(R.string.fenvaro_error)
                    tvImagePath.text = getString(R.string.app_icon)
                    AppSettings.instance.mediaUri = ""
                }
            }

            // playbackSpeed holds the image-mark scale as a fraction. For example, 0.75 is shown
            // as "75%".
            tvImageSize.text =
                "${(AppSettings.instance.playbackSpeed * 100).toInt()}%"

        }
        imageSelectLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                data?.data?.let { uri ->
                    val path = getFilePath(uri)
                    path?.let { temp ->
                        binding.tvImagePath.text = temp
                        val mediaUri = Uri.fromFile(File(temp))
                        AppSettings.instance.mediaUri = mediaUri.toString()
                        WatermarkManager.getInstance().updateImageMark(applicationContext, mediaUri)
                        // Returns early so the error toast below is shown only when the Uri or the
                        // resolved path is null.
                        return@registerForActivityResult
                    }
                }
                showToast(R.string.error)
            }
        }
    }

    override fun initListeners() {
        binding.run {
            ivBack.setOnClickListener { closeActivity(it) }

            // Tapping the whole row flips the switch, and the switch listener then does the real
            // work.
            clDisplayText.setOnClickListener { toggleSwitchY(it) }
            scDisplayText.setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchYChanged(
                    buttonView,
                    isChecked
                )
            }
            clTextEdit.setOnClickListener { showTextDialog(it) }
            clDisplayTextFont.setOnClickListener { showFontDialog(it) }
            clTextColor.setOnClickListener { showTextColorDialog(it) }
            clBgColor.setOnClickListener { showBgColorDialog(it) }
            clFontSize.setOnClickListener { showFontSizeDialog(it) }

            clDisplayMark.setOnClickListener { toggleSwitchX(it) }
            scDisplayMark.setOnCheckedChangeListener { buttonView, isChecked ->
                onSwitchXChanged(
                    buttonView,
                    isChecked
                )
            }
            clImage.setOnClickListener { onPickImageClick(it) }
            clImageSize.setOnClickListener { showImageSizeDialog(it) }
        }
    }

    /**
     * applyTheme runs here so that currentTheme is resolved before initData uses it for the colour
     * strokes. It also styles binding views, so binding must exist by this point.
     */
    override fun onPreCreateHook() {
        enableEdgeToEdge()
        //应用主题
        applyTheme()
    }

    /**
     * Pairs with PermissionTool.attach in initData.
     */
    override fun finish() {
        super.finish()
        PermissionTool.detach()
    }

    private fun closeActivity(view: View) {
        finish()
    }

    //显示文本开关切换
    private fun toggleSwitchY(view: View) {
        binding.scDisplayText.isChecked = !binding.scDisplayText.isChecked
    }

    //显示文本开关监听
    private fun onSwitchYChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) { //选中
            if (OverlayPermissionHelper.canDrawOverlays(this)) {
                AppSettings.instance.captionsEnabled = true
                WatermarkManager.getInstance().showTextMark(applicationContext)
            } else {
                binding.scDisplayText.isChecked = false
                requestOverlayPermission()
            }
        } else {
            AppSettings.instance.captionsEnabled = false
            WatermarkManager.getInstance().removeTextMark()
        }
    }

    //文本编辑框
    private fun showTextDialog(view: View?) {
        // The !! throws if subtitleLanguage was never set. The current text serves as both the
        // hint and the prefilled content.
        val defaultText = AppSettings.instance.subtitleLanguage!!
        RenameDialog.Builder(this, this, currentTheme) //主题
            .setTitleRes(R.string.fenvaro_text) //标题
            .setHint(defaultText) //提示文本
            .setContent(defaultText) //默认文本
            .setPositiveButton(android.R.string.ok) { dialog, text ->
                binding.tvDisplayText.text = text
                // The label, the setting and the live overlay are all updated before the dialog
                // closes, so cancelling changes nothing.
                AppSettings.instance.subtitleLanguage = text
                WatermarkManager.getInstance().setTextContent(text)
                dialog.dismiss()
            }
            .create() // 创建弹窗
            .show() // 显示弹窗
    }

    //显示文本字体弹窗
    private fun showFontDialog(view: View?) {
        FontPickerDialog(this, currentTheme) { font ->
            //处理选中文件字体后的逻辑
            AppSettings.instance.subtitleFont = font
            binding.tvDisplayFont.text = font.substringBefore(".")
            WatermarkManager.getInstance().setTextFont(font)
        }.show()
    }

    //显示文本颜色弹窗
    private fun showTextColorDialog(view: View?) {
        // The boolean passed here is true for text colour and false in showBgColorDialog for
        // background colour. Each selection updates the swatch, its stroke, the setting and the
        // overlay.
        ColorSelectDialog(this, currentTheme, true) { color ->
            binding.viewTextColor.backgroundTintList = ColorStateList.valueOf(color)
            setColorStroke(binding.viewTextColorStroke, currentTheme, color)
            AppSettings.instance.subtitleColor = color
            WatermarkManager.getInstance().setTextColor(color)
        }.show()
    }

    //显示文本背景颜色弹窗
    private fun showBgColorDialog(view: View?) {
        ColorSelectDialog(this, currentTheme, false) { color ->
            binding.viewBgColor.backgroundTintList = ColorStateList.valueOf(color)
            setColorStroke(binding.viewBgColorStroke, currentTheme, color)
            AppSettings.instance.subtitleBackgroundColor = color
            WatermarkManager.getInstance().setTextBackgroundColor(color)
        }.show()
    }

    //显示字体大小弹窗
    private fun showFontSizeDialog(view: View?) {
        // The size is stored and shown as the raw integer, with no scaling, unlike the image size
        // dialog.
        MarkSizeDialog(this, currentTheme) { size ->
            AppSettings.instance.fontSize = size
            binding.tvTextSize.text = size.toString()
            WatermarkManager.getInstance().setTextSize(size)
        }.show()
    }

    //显示图片开关切换
    private fun toggleSwitchX(view: View) {
        binding.scDisplayMark.isChecked = !binding.scDisplayMark.isChecked
    }

    //显示图片开关监听
    private fun onSwitchXChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) { // 处理开启状态
            if (OverlayPermissionHelper.canDrawOverlays(this)) {
                AppSettings.instance.audioEnabled = true
                WatermarkManager.getInstance().showImageMark(applicationContext)
            } else {
                binding.scDisplayMark.isChecked = false
                requestOverlayPermission()
            }
        } else {
            AppSettings.instance.audioEnabled = false
            WatermarkManager.getInstance().removeImageMark()
        }
    }

    //展示图片选择界面
    private fun onPickImageClick(view: View) {
        // With permission already granted the picker opens at once. Otherwise it opens only from
        // the onGranted callback in pickImageWithPermission.
        val hasImagePermission = hasImagePermission()
        if (!hasImagePermission) {
            pickImageWithPermission()
        } else {
            val albumIntent = Intent(Intent.ACTION_PICK)
            albumIntent.type = "image/*"
            imageSelectLauncher.launch(
                albumIntent
            )
        }
    }

    //展示图片大小弹窗
    private fun showImageSizeDialog(view: View?) {
        MarkSizeDialog(this, currentTheme, true) { size ->
            val percent = size / 100f
            AppSettings.instance.playbackSpeed = percent
            binding.tvImageSize.text = "$size%"
            WatermarkManager.getInstance().resizeImageMark(percent)
        }.show()
    }

    /**
     * Reads the "_data" column of the first row for the Uri. When no path is found there, the
     * content is copied into a file in filesDir and that file's path is returned, or null if the
     * copy fails. The cursor is closed whenever it is non-null.
     */
    private fun getFilePath(mUri: Uri): String? {
        val cursor = contentResolver.query(mUri, null, null, null, null)
        var path: String? = null
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndex("_data")
            if (index >= 0) {
                path = cursor.getString(index)
            }
        }
        cursor?.close()
        if (path == null) {
            path = runCatching {
                contentResolver.openInputStream(mUri)?.use { input ->
                    val file = File(filesDir, "watermark_image")
                    file.outputStream().use { output -> input.copyTo(output) }
                    file.absolutePath
                }
            }.getOrNull()
        }
        return path
    }

    private fun pickImageWithPermission() {
        PermissionTool.requestPermission(
            this,
            PermissionTool.RequestType.IMAGE,
            true,
            object : PermissionTool.Callback {
                override fun onGranted() {
                    super.onGranted()
                    val albumIntent = Intent(Intent.ACTION_PICK)
                    albumIntent.type = "image/*"
                    imageSelectLauncher.launch(
                        albumIntent
                    )
                }

                override fun onDenied() {
                    super.onDenied()
                    showToast(R.string.fenvaro_permission_read_external_storage)
                }

                override fun onNoAd() {
                    super.onNoAd()
                }

                override fun cancel() {
                    super.cancel()
                }

                // Shows an ad through the application-scoped AdsHelper when the permission flow
                // asks for one.
                override fun onShowAd() {
                    //需要广告
                    super.onShowAd()
                    AdsHelper.getInstance(application).showAd()
                }

                override fun onShowTip() {
                    //Tip
                    super.onShowTip()
                    showToast(R.string.fenvaro_permission_read_external_storage)
                }

                override fun onFailed() {
                    super.onFailed()
                    showToast(R.string.fenvaro_permission_read_external_storage)
                }
            })
    }

    //颜色与界面背景相同时(白色主题下纯白、黑色主题下纯黑)描边改用灰色
    private fun setColorStroke(view: View, currentTheme: Int, color: Int) {
        // Only an exact match with the page background is swapped. In the light theme (2),
        // 0xFFFFFFFF has R, G and B all 255 and gets the grey stroke, and in the dark theme (3)
        // pure black does. Otherwise the colour is rebuilt from R, G and B alone, so alpha is
        // forced opaque: 0x80FF0000 gives a stroke of 0xFFFF0000.
        val drawCol =
            if ((currentTheme == 2 && ((color shr 16) and 0xFF == 255) && (((color shr 8) and 0xFF) == 255) && ((color and 0xFF) == 255)) || ((currentTheme == 3) && ((color shr 16) and 0xFF == 0) && (((color shr 8) and 0xFF) == 0) && ((color and 0xFF) == 0))) Color.parseColor(
                "#B5B5B5"
            ) else Color.rgb((color shr 16) and 0xFF, ((color shr 8) and 0xFF), (color and 0xFF))
        view.backgroundTintList = ColorStateList.valueOf(drawCol)
    }

    private fun applyTheme() {
        // setPrefs must run before getPrefs, because the theme is read from the default shared
        // preferences.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        //1 跟随系统, 2 白色主题, 3 黑色主题
        themeMode = prefs.getInt("theme", 1)
        currentTheme = themeMode
        // Follow-system mode is collapsed to 3 when UiModeManager reports night mode yes, and to 2
        // in every other case.
        if (currentTheme == 1) {
            currentTheme = if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES) 3 else 2
        }
        val contentBg: Int
        val titleColor: Int
        val textColor1: Int
        val textColor2: Int
        // Any resolved value other than 2 takes the dark branch, so an unexpected stored value is
        // styled as dark.
        if (currentTheme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            setTheme(R.style.AppTheme)
            // -1 is opaque white as an ARGB int. It colours both the root background and the
            // navigation bar.
            contentBg = -1
            titleColor = getColor(R.color.app_title_color)
            textColor1 = getColor(R.color.app_title_color)
            textColor2 = getColor(R.color.app_sub_title_color)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            setTheme(R.style.AppThemeDayNight)
            contentBg = getColor(R.color.black_theme_content_bg)
            titleColor = getColor(R.color.black_theme_big_text)
            textColor1 = getColor(R.color.black_theme_big_text)
            textColor2 = getColor(R.color.black_theme_small_text)
        }
        window?.let {
            // The status bar uses the same colour resource in both themes, and only the navigation
            // bar follows the theme.
            it.statusBarColor = getColor(R.color.app_title_bar_bg)
            it.navigationBarColor = contentBg
        }
        // Titles use textColor1 and values use textColor2. The divider also takes textColor2.
        binding.run {
            root.setBackgroundColor(contentBg)
            tvTitle.setTextColor(titleColor)
            ivBack.imageTintList = ColorStateList.valueOf(titleColor)
            tvDisplayTextTitle.setTextColor(textColor1)
            tvDisplayTextEditTitle.setTextColor(textColor1)
            tvDisplayText.setTextColor(textColor2)
            tvDisplayFontTitle.setTextColor(textColor1)
            tvDisplayFont.setTextColor(textColor2)
            tvTextColorTitle.setTextColor(textColor1)
            tvBgColorTitle.setTextColor(textColor1)
            tvTextSizeTitle.setTextColor(textColor1)
            tvTextSize.setTextColor(textColor2)
            divider.setBackgroundColor(textColor2)
            tvDisplayMarkTitle.setTextColor(textColor1)
            tvImageTitle.setTextColor(textColor1)
            tvImagePath.setTextColor(textColor2)
            tvImageSizeTitle.setTextColor(textColor1)
            tvImageSize.setTextColor(textColor2)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WatermarkActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as a
            // service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
