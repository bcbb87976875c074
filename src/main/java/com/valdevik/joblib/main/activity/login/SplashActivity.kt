/*
 * Fades in the splash image over 2000 ms, then picks the next screen from the stored token.
 * TextUtils.isEmpty treats a null token and an empty one alike: both set isLoggedIn to false and
 * open LoginActivity. Any other value sets it to true and opens MainActivity.
 */
package com.valdevik.joblib.main.activity.login

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.valdevik.joblib.R
import com.valdevik.joblib.UserPrefs
import com.valdevik.joblib.core.base.BaseActivity
import com.valdevik.joblib.main.MainActivity

class SplashActivity :BaseActivity() {


    override fun getContentView()= R.layout.activity_splash
    override fun initView() {
        LogUtils.e("token："+UserPrefs.token)
        YoYo.with(Techniques.FadeIn).duration(2000).onEnd {
            if (TextUtils.isEmpty(UserPrefs.token)){
                UserPrefs.isLoggedIn= false
                startActivity(Intent(getActivity(),LoginActivity::class.java))
            }else{
                UserPrefs.isLoggedIn= true
                startActivity(Intent(getActivity(),MainActivity::class.java))
            }
            // The splash is finished in either branch, so Back from the next screen does not
            // return to it.
            finish()
        }.playOn(findViewById<View>(R.id.iv_splash))
    }

}
