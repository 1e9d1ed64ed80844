/*
 * Collects the profile details a new user finishes registration with: nickname, gender, country,
 * avatar and an optional invite code. It then saves them through LoginVM. Listeners on the views
 * write into the view model and these fields. The view model's LiveData flows back through
 * observeViewModel to refresh the gender highlight, the avatar and whether Next is enabled. On
 * Next, a picked photo is uploaded first and its URL stored before saveUserInfo; otherwise the
 * random default avatar URL is saved as is. The registration result arrives through editResult and
 * moves on to the main or guide screen.
 */
package com.chat.login.ui.gender

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.constant.Api
import com.chat.base.dialog.CommonLoadingDialog
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.AFLog
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.logreport.LogReport
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.permission.PermissionUtils
import com.chat.base.picture.PictureListener
import com.chat.base.picture.PictureModel
import com.chat.base.picture.PictureSManager
import com.chat.base.picture.PictureUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.CommonUtil
import com.chat.base.util.DisplayUtil
import com.chat.base.util.GlideUtils
import com.chat.base.util.HapticUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.login.R
import com.chat.login.api.LoginService
import com.chat.login.bean.CountryCodeBean
import com.chat.login.databinding.ActivitySelectGenderBinding
import com.chat.login.dialog.SelectPhotoDialog
import com.chat.login.ui.areacode.AreaCodeDialogActivity
import com.chat.login.ui.login.MyInstallReferrerUtils
import com.chat.login.ui.login.vm.LoginVM
import com.facebook.appevents.AppEventsLogger
import com.lxj.xpopup.XPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 功能：性别选择
 */
class GenderSelectActivity : BaseViewBindingActivity<ActivitySelectGenderBinding>() {

    override fun hasHeader(): Boolean = false

    override fun generateViewBinding(): ActivitySelectGenderBinding =
        ActivitySelectGenderBinding.inflate(layoutInflater)

    /**
     * Country fields are filled either by the default lookup in loadCountryCodes or by the picker
     * dialog; Next requires both the code and the flag to be non-empty.
     */
    private var countryCode: String? = null
    private var countryName: String? = null
    private var countryFlag: String? = null

    private val viewModel: LoginVM by viewModels()
    /**
     * Nickname passed in by the caller under the "nickName" extra; empty when absent, so the field
     * starts blank.
     */
    private val initialNickName: String by lazy {
        intent.getStringExtra("nickName") ?: ""
    }

    /**
     * Clears the stored referrer and channel right after reading them, so the values apply to this
     * screen only once.
     */
    override fun initView() {
        // 读取安装来源 referrer，读取后清空
        val referrer = MyInstallReferrerUtils.getReferrer()
        MyInstallReferrerUtils.setReferrer("")                 // 使用一次后清空
        MyInstallReferrerUtils.setChannel("")

        // UI 初始化
        mBinding.etNickName.setText(initialNickName)
        mBinding.etNickName.setSelection(initialNickName.length)
        mBinding.etNickName.filters = arrayOf(nickNameFilter)

        mBinding.ivLoginBack.visibility = View.GONE
        viewModel.setNickName(initialNickName)

        // The invite-code field is shown only when no install referrer was found; otherwise it
        // stays in its layout default state.
        if (referrer.isNullOrEmpty()){
            mBinding.inviteCodeLayout.visibility = View.VISIBLE
        }

        // Country loading starts before listeners are attached; a country the user picks in the
        // meantime is not overwritten, because onSuccess only fills an empty countryCode.
        loadCountryCodes()

        // 初始化监听器和绑定LiveData
        setupListeners()
        observeViewModel()

        LogReport.reportActionParams("RL_process",
            mutableMapOf(Pair("action", "H1909")))

        setupWindowInsets()

        // Pre-fills any invite code already stored under "invite_code", with an empty default.
        val inviteCode = SharedPreferencesUtils.getInstance(baseContext).get("invite_code", "")
        mBinding.etInviteCode.setText(inviteCode)
    }



    private fun setupWindowInsets() {
        // Moves the title up and lifts Next above the keyboard whenever the IME inset changes. For
        // example, an 800px keyboard gives Next a bottom margin of 800 plus 10dp. The insets are
        // returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (imeInsets.bottom > 0) {
                // 键盘弹出：上移标题，下一步按钮抬到键盘上方
                val titleParams = mBinding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
                titleParams.topMargin = DisplayUtil.dp2px(baseContext, -100)
                mBinding.tvTitle.layoutParams = titleParams
                val nextParams = mBinding.tvNext.layoutParams as ViewGroup.MarginLayoutParams
                nextParams.bottomMargin = imeInsets.bottom + DisplayUtil.dp2px(baseContext, 10)
                mBinding.tvNext.layoutParams = nextParams
            } else {
                // 键盘收起：恢复默认边距
                val titleParams = mBinding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
                titleParams.topMargin = DisplayUtil.dp2px(baseContext, 70)
                mBinding.tvTitle.layoutParams = titleParams
                val nextParams = mBinding.tvNext.layoutParams as ViewGroup.MarginLayoutParams
                nextParams.bottomMargin = DisplayUtil.dp2px(baseContext, 34)
                mBinding.tvNext.layoutParams = nextParams
            }
            insets
        }
    }

    /**
     * Fetches the country list on an IO thread and handles it on the main thread. Code and HTTP
     * errors are ignored, leaving the country empty, so Next later asks the user to pick one.
     */
    private fun loadCountryCodes() {
        RetrofitEngine.createService(LoginService::class.java)
            .countryCodeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<List<CountryCodeBean>>() {
                override fun onCodeError(code: Int, msg: String?) {}
                override fun onHttpError(e: ApiException?) {}
                override fun onSuccess(model: List<CountryCodeBean>) {
                    // Picks the entry matching the system country; if none matches, it falls back
                    // to the "IN" (debug) or "SA" (release) entry. For example, with system
                    // country "DE" absent from the list, the loop ends without a match and the SA
                    // entry is applied.
                    if (countryCode.isNullOrEmpty()){ // 没有选中国家的时候
                        val reusedCountryCode = LanguageUtils.getSystemCountry()
                        val replaceCountryCode = if (CommonUtil.isDebugBuild()) "IN" else "SA"
                        var replaceCountry: CountryCodeBean? = null
                        for (item in model) {
                            if (item.code == reusedCountryCode) {
                                countryCode = item.code
                                countryName = item.code_name
                                countryFlag = item.flag
                                updateCountryViews()
                                break
                            }
                            // The fallback is recorded while scanning, so one pass serves both
                            // lookups; it is only applied when no exact match set countryCode.
                            if (replaceCountryCode == item.code) {
                                replaceCountry = item
                            }
                        }

                        if (countryCode.isNullOrEmpty() && replaceCountry != null) {
                            countryCode = replaceCountry.code
                            countryName = replaceCountry.code_name
                            countryFlag = replaceCountry.flag
                            updateCountryViews()
                        }
                    }
                }
            })
    }

    private fun setupListeners() {
        mBinding.ivLoginBack.setOnClickListener { finish() }

        mBinding.btnRandomAvatar.setOnNoDoubleClickListener {
            HapticUtil.performHaptic(mBinding.btnRandomAvatar)
            randomizeAvatar()
        }

        mBinding.btnRandomName.setOnNoDoubleClickListener {
            HapticUtil.performHaptic(mBinding.btnRandomName)
            randomizeNickName()
        }

        // Registers this activity with the picture manager before any picker can be opened; its
        // results come back through onActivityResult.
        PictureSManager.onCreate(this)
        mBinding.ivCamera.setOnNoDoubleClickListener { onSelectAvatar() }

        mBinding.etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including setText from randomizeNickName, pushes the trimmed text to the
            // view model, which re-evaluates Next via the nickName observer.
            override fun afterTextChanged(s: Editable?) { viewModel.setNickName(s.toString().trim()) }
        })

        mBinding.maleLayout.setOnNoDoubleClickListener {
            HapticUtil.performHaptic(mBinding.maleLayout)
            // Gender index 1 is male and 2 is female; the observer on genderIndex updates the
            // highlight and rerolls the avatar.
            viewModel.selectGender(1)
        }
        mBinding.femaleLayout.setOnNoDoubleClickListener {
            HapticUtil.performHaptic(mBinding.femaleLayout)
            viewModel.selectGender(2)
        }
        mBinding.countryLayout.setOnNoDoubleClickListener {
            // The dialog is opened with the current code as its search keyword and writes all
            // three country fields back on selection.
            val dialog = AreaCodeDialogActivity(this) { selectedCountry ->
                countryCode = selectedCountry.code
                countryName = selectedCountry.code_name
                countryFlag = selectedCountry.flag
                updateCountryViews()
            }
            dialog.searchKeyword = countryCode ?: ""
            dialog.show()
        }


        mBinding.tvNext.setOnNoDoubleClickListener {
            LogReport.reportActionParams("RL_process",
                mutableMapOf(Pair("action", "H1910")))
            val nickName = mBinding.etNickName.text.toString().trim()
            if (nickName.isEmpty()) {
                ToastUtils.showShort(getString(R.string.enter_nickname))
                return@setOnNoDoubleClickListener
            }
            // Gender is read from the layouts' selected state, which onGenderChanged keeps in sync
            // with genderIndex.
            val isFemale = mBinding.femaleLayout.isSelected
            val isMale = mBinding.maleLayout.isSelected
            if (!isFemale && !isMale) {
                ToastUtils.showShort(getString(R.string.s_selected_gender))
                return@setOnNoDoubleClickListener
            }
            if (countryCode.isNullOrEmpty() || countryFlag.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.s_selected_country))
                return@setOnNoDoubleClickListener
            }
            // An empty avatarPath means no photo was picked since the last random avatar, so the
            // default URL already in avatarUrl is saved directly. Otherwise the file is uploaded
            // first and saveUserInfo runs in the upload callback.
            if (viewModel.avatarPath.isEmpty()){
                viewModel.saveUserInfo(countryCode,mBinding.etInviteCode.text.toString())
            }else{
                CommonLoadingDialog.show()
                uploadAvatar(viewModel.avatarPath)
            }
        }
    }

    private fun onNickNameChanged(nickName: String?) {
        updateNextButton()
    }

    /**
     * Besides updating the highlight and text colours, this rerolls the avatar. Changing gender
     * therefore replaces a previously picked photo with a random default of the new gender.
     */
    private fun onGenderChanged(genderIndex: Int?) {
        updateNextButton()
        mBinding.femaleLayout.isSelected = genderIndex == 2
        mBinding.maleLayout.isSelected = genderIndex == 1

        val maleColor = if (genderIndex == 1) "#FFFFFF" else "#60FFFFFF"
        val femaleColor = if (genderIndex == 2) "#FFFFFF" else "#60FFFFFF"
        mBinding.tvMale.setTextColor(Color.parseColor(maleColor))
        mBinding.tvFemale.setTextColor(Color.parseColor(femaleColor))
        randomizeAvatar()
    }


    /**
     * Handles the view model's registration result. On success it stores the chosen avatar,
     * nickname and gender into the saved user info and logs analytics events. Debug builds then
     * open the main screen while keeping this one; release builds open the guide screen and finish
     * this one. On failure it shows the message in the second field.
     */
    private fun onRegisterResult(result: Pair<Boolean, String>) {
        if (result.first) {
            // The gender index as text: "1" male, "2" female, "null" when none was picked.
            val genderText = viewModel.genderIndex.value.toString()
            LoginUtils.getUserInfo()?.apply {
                // The avatar shown and registered: the uploaded photo or the random default.
                val face = viewModel.avatarUrl

                LogUtils.i(">>>avatar","头像 $face")
                LoginUtils.saveUserInfo(
                    this.copy(avatar = face, nickname = viewModel.nickName.value, sex = genderText)
                )

                // The uid step is reported only when its text form is non-empty.
                uid.toString().apply {
                    if (isNotEmpty()){
                        LogReport.reportActionParams("RL_process",
                            mutableMapOf(Pair("action", "H1918"), Pair("uid", this)))
                    }
                }
            }
            
            AFLog.logEvent("af_register_successfully")
            AppEventsLogger.newLogger(this).logEvent("fb_mobile_complete_registration")

            if (CommonUtil.isDebugBuild()) {
                ProviderUtil.getAppProvider().toMainActivity()
            } else {
                startActivity(Intent(this, GuideFocusActivity::class.java))
                finish()
            }
        } else {
            ToastUtils.showShort(result.second)
        }
    }

    /**
     * Next stays disabled until there is a nickname, a gender and a displayed country name. Each
     * check returns early, so the first missing item decides.
     */
    private fun updateNextButton() {
        val name = viewModel.nickName.value
        if (name.isNullOrEmpty()) {
            mBinding.tvNext.isEnabled = false
            return
        }
        val genderIndex = viewModel.genderIndex.value
        if (genderIndex == 0) {
            mBinding.tvNext.isEnabled = false
            return
        }
        if (mBinding.etCountry.text.isNullOrEmpty()) {
            mBinding.tvNext.isEnabled = false
            return
        }
        mBinding.tvNext.isEnabled = true
    }

    /**
     * Shows the flag and country name, then rechecks Next, since the country text is one of its
     * conditions.
     */
    private fun updateCountryViews() {
        mBinding.ivFlag.text = countryFlag
        mBinding.etCountry.text = countryName
        updateNextButton()
    }

    companion object {
        private val nickNameFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == null) return@InputFilter null
            val inputCharacters = """
                <>|'"\|*%?#&$!^`~+=}{[];:@,./
            """.trimIndent()
            val sb = StringBuilder()
            for (i in source.indices) {
                val ch = source[i]
                if (inputCharacters.contains(ch.toString())) continue
                sb.append(ch)
            }
            // Nothing was removed, so null lets the framework keep the original input unchanged.
            if (sb.length == source.length) return@InputFilter null
            sb.toString()
        }
    }

    /**
     * The camera path requests the CAMERA permission first and shows a toast if it is denied. The
     * album path opens the gallery without requesting a permission here.
     */
    private fun pickAvatar(isCamera: Boolean) {
        if (isCamera) {
            PermissionUtils.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        PictureUtils.startSelect(
                            this@GenderSelectActivity,
                            PictureUtils.getCameraSetting(true),
                            object : PictureListener {
                                override fun requestCancel() {}
                                override fun requestSuccess(arrayList: List<PictureModel>) {
                                    if (arrayList.isNotEmpty()) {
                                        // Only the first result's compressed path is used; an
                                        // empty list or missing path leaves the current avatar
                                        // unchanged.
                                        val path = arrayList[0].compressPath
                                        if (!path.isNullOrEmpty()) {
                                            setAvatarFile(File(path))
                                        }
                                    }
                                }
                            }
                        )
                    }

                    override fun onDenied() {
                        ToastUtils.show(StringUtils.getString(com.chat.base.R.string.d_request_permission_failed))
                    }
                }
            )
            return
        }

        openGallery()
    }

    /**
     * Storing the path marks the avatar as user-picked, so Next uploads it; randomizeAvatar clears
     * it again.
     */
    private fun setAvatarFile(file: File) {
        viewModel.avatarPath = file.path
        GlideUtils.loadWithResourceCache(baseContext, file.absolutePath, mBinding.ivAvatar)
    }

    private fun onSelectAvatar() {
        val dialog = SelectPhotoDialog(
            mContext = this,
            onTakePhoto = {
                pickAvatar(true)
            },
            onSelectAlbum = {
                pickAvatar(false)
            }
        )
        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    private fun openGallery() {
        PictureUtils.startSelect(
            this,
            PictureUtils.getSinglePicSetting(false),
            object : PictureListener {
                override fun requestCancel() {}
                override fun requestSuccess(arrayList: List<PictureModel>) {
                    if (arrayList.isNotEmpty()) {
                        val path = arrayList[0].compressPath
                        if (!path.isNullOrEmpty()) {
                            setAvatarFile(File(path))
                        }
                    }
                }
            })
    }

    /**
     * Forwards results to the picture manager so picker callbacks such as requestSuccess can fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PictureSManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 上传头像并获取地址
     */
    private fun uploadAvatar(avatar: String) {
        // Uploads the single avatar file with type "avatar"; the loading dialog shown by the Next
        // handler is hidden in both callbacks.
        AmazonS3Uploader(this).fetchCredentialsAndUpload(
            type = "avatar",
            filePaths = listOf(avatar),
            callback = object : AmazonS3Uploader.UploadCallback {
                override fun onSuccess(fileUrls: ArrayList<String>) {
                    // Builds the stored URL from the domain, a slash and the first returned path.
                    // For example, a returned "u/1.jpg" becomes the domain followed by "/u/1.jpg".
                    viewModel.avatarUrl = Api.domainOverride+"/"+fileUrls.first().toString()
                    LogUtils.i("url>>>upload "+Api.domainOverride+"/"+fileUrls.first().toString())
                    // Registration continues only after a successful upload; on failure the user
                    // stays here and can tap Next again.
                    viewModel.saveUserInfo(countryCode, mBinding.etInviteCode.text.toString())
                    CommonLoadingDialog.hide()
                }

                override fun onFailure(errorMessage: String) {
                    CommonLoadingDialog.hide()
                    ToastUtils.show(StringUtils.getString(com.chat.base.R.string.failed_upload_sound))
                }
            }
        )
    }

    /**
     * 随机昵称：根据性别从模版列表中选名字，后追加1-9999随机数
     */
    private fun randomizeNickName() {
        // Any gender value other than 2, including none selected, uses the male list. The result
        // looks like "Riya4821", with a suffix from 1 to 9999 inclusive.
        val isFemale = viewModel.genderIndex.value == 2
        val maleNames = listOf("Arjun", "Reyansh", "Aryan", "Vihaan", "Kabir", "Rudra", "Ayaan", "Dhruv", "Krish", "Aarav")
        val femaleNames = listOf("Aanya", "Anya", "Riya", "Siya", "Myra", "Sara", "Saanvi", "Kiara", "Anvi", "Tanvi")
        val base = if (isFemale) femaleNames.random() else maleNames.random()
        val suffix = (1..9999).random()
        mBinding.etNickName.setText("${base}$suffix")
    }

    /**
     * 随机头像：根据性别随机选取 mipmap 中的 male_/female_ 资源，并记录对应的默认头像地址
     */
    private fun randomizeAvatar() {
        // Debug and release builds use different resource counts and URL folders. The ranges below
        // are inclusive, so debug has male_0..male_7 and female_0..female_2, and release has 0..5
        // for both.
        val (maleMax, avatarFolder, femaleMax) = if (CommonUtil.isDebugBuild()) Triple(7, "apptwo", 2) else Triple(5, "appone", 5)
        val isFemale = viewModel.genderIndex.value == 2
        val resName = if (isFemale) "female_${(0..femaleMax).random()}" else "male_${(0..maleMax).random()}"
        // The resource is looked up by name at runtime, so the mipmap files must follow the
        // male_N/female_N naming for every N in the ranges.
        val resId = resources.getIdentifier(resName, "mipmap", packageName)

        mBinding.ivAvatar.setImageResource(resId)

        // The default URL mirrors the chosen resource name, keeping the registered avatar
        // consistent with the image shown.
        val avatarUrl = "https://res.appone.example/uploads/avatar/default/$avatarFolder/$resName.jpg"
        LogUtils.i(">>>avatar","头像 $avatarUrl")
        viewModel.avatarUrl = avatarUrl
        // Clearing the path makes Next save this default URL instead of uploading a previously
        // picked photo.
        viewModel.avatarPath = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.pagView.flush()
    }

    /**
     * On each touch-down, hides the keyboard when isShouldHideInput reports the touch against the
     * focused view. The event is always passed on to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v != null && isShouldHideInput(v, ev)) {
                hideSoftInput(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * These observers drive the UI from the view model, so the UI updates come from these
     * callbacks rather than from the listeners.
     */
    private fun observeViewModel() {
        viewModel.nickName.observe(this) {
            onNickNameChanged(it)
        }

        viewModel.genderIndex.observe(this) {
            onGenderChanged(it)
        }
        viewModel.editResult.observe(this) {
            onRegisterResult(it)
        }
    }

}
