/*
 * Fills the home screen list from HomeBean items, choosing one of six row layouts by item type and
 * wiring each row's taps to a screen. The init block registers type-to-layout pairs, and convert
 * switches on the holder's view type to either bind inline or hand off to the private bind
 * helpers. The two course sections share one layout and one helper. They differ only by header
 * text and a type code of 6 or 7, which flows into image URLs and the launched screens. Rows keep
 * no state of their own apart from the pulse animation handles stored in the big data row's view
 * tags.
 */
package com.valdevik.joblib.main.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.valdevik.joblib.R
import com.valdevik.joblib.bean.HomeBean
import com.valdevik.joblib.getImageUrl
import com.valdevik.joblib.loadImage
import com.valdevik.joblib.main.activity.EliteListActivity
import com.valdevik.joblib.main.activity.JyBigDataActivity
import com.valdevik.joblib.main.activity.elite.EliteActivity
import com.valdevik.joblib.main.activity.exam.CyTestActivity
import com.valdevik.joblib.main.activity.exam.JyTestActivity
import com.valdevik.joblib.main.activity.video.CourseListActivity
import com.valdevik.joblib.main.activity.video.VideoActivity
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

/**
 * Passing null gives the adapter no initial items; each HomeBean must report one of the type
 * values below as its item type to get a layout.
 */
class HomeAdapter : BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>(null) {

    private val eliteType = 1
    private val careerCourseType = 2
    private val startupCourseType = 3
    private val abilityTestType = 4
    private val cyszTestType = 5
    private val bigDataType = 6

    init {
        addItemType(eliteType, R.layout.item_elite_group) //精英人物
        // Both course types map to the same layout, so bindCourseSection sees identical view IDs
        // for either.
        addItemType(careerCourseType, R.layout.item_home_course)  //就业课堂
        addItemType(startupCourseType, R.layout.item_home_course) //创业课堂
        addItemType(abilityTestType, R.layout.item_ability_test) //能力测试
        addItemType(cyszTestType, R.layout.item_cysz_test)  //创业素质
        addItemType(bigDataType, R.layout.item_jy_bigdata) //就业大数据
    }

    /**
     * The when has no else branch, so a view type other than these six binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: HomeBean) {
        when (helper.itemViewType) {
            eliteType -> {//精英人物
                bindEliteSection(helper, item)
            }
            careerCourseType -> {  //就业课堂
                helper.setText(R.id.tv_type, "就业课堂")
                // The same code reaches getImageUrl, VideoActivity and CourseListActivity, so all
                // three must agree on what 6 and 7 mean.
                bindCourseSection(helper, item, 6)
            }
            startupCourseType -> {  //创业课堂
                helper.setText(R.id.tv_type, "创业课堂")
                bindCourseSection(helper, item, 7)
            }
            abilityTestType -> {  //能力测试
                // Listeners are reattached on every bind, replacing earlier ones; the second
                // argument (0 for rl_sz, 1 for rl_fx) is the only thing that tells JyTestActivity
                // which entry was tapped.
                helper.itemView.findViewById<RelativeLayout>(R.id.rl_sz).setOnClickListener {  //素质测评
                    JyTestActivity.start(context, 0)
                }

                helper.itemView.findViewById<RelativeLayout>(R.id.rl_fx).setOnClickListener {
                    JyTestActivity.start(context, 1)
                }
            }
            cyszTestType -> {  //创业素质
                // Three entries open CyTestActivity with 0, 1 and 2, in the order cyzhszcp,
                // cyfznlcp, cyjyglzscp.
                helper.itemView.findViewById<TextView>(R.id.cyzhszcp).setOnClickListener {
                    CyTestActivity.start(context, 0)
                }

                helper.itemView.findViewById<TextView>(R.id.cyfznlcp).setOnClickListener {
                    CyTestActivity.start(context, 1)
                }

                helper.itemView.findViewById<TextView>(R.id.cyjyglzscp).setOnClickListener {
                    CyTestActivity.start(context, 2)
                }
            }
            bigDataType -> {  //就业大数据
                bindFilterPulse(helper)
            }
        }
    }

    /**
     * 就业大数据：设置入口的脉冲动画和点击事件
     */
    private fun bindFilterPulse(helper: BaseViewHolder) {
        val city = helper.itemView.find<TextView>(R.id.city)
        val industry = helper.itemView.find<TextView>(R.id.industry)
        val profession = helper.itemView.find<TextView>(R.id.profession)
        val employment = helper.itemView.find<TextView>(R.id.employment)

        // List order fixes both the pulse timing and the index passed on tap: city 0, industry 1,
        // profession 2, employment 3.
        val textViews = arrayListOf(city, industry, profession, employment)
        // Each entry's duration grows by 100 ms (1800, 1900, 2000, 2100 ms), so the four endless
        // pulses drift out of step. A rebind stops the pulse that the view's tag holds first.
        textViews.forEachIndexed { index, textView ->
            (textView.tag as? YoYo.YoYoString)?.stop()
            textView.tag = YoYo.with(Techniques.Pulse).duration((1800 + index * 100).toLong()).repeat(YoYo.INFINITE).playOn(textView)
        }

        textViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                // For example, tapping the industry label starts JyBigDataActivity with index 1.
                JyBigDataActivity.launcher.start(context, index)
            }
        }
    }

    /**
     * 就业课程/创业课程 处理
     * @param type 6 就业课程  7 创业课程
     */
    private fun bindCourseSection(helper: BaseViewHolder, item: HomeBean, type: Int) {
        // On missing data the helper returns before touching the cards, so they keep whatever a
        // recycled row last showed, while the header text has already been set by convert.
        if (item.course == null) {
            LogUtils.e("首页-课程-数据为空")
            return
        }

        // Cards are filled strictly by position: courses[0] goes to the first image, title and
        // card, and so on up to courses[3]; entries past the fourth are not shown.
        val courses = item.course!!
        val cardViews = arrayListOf(
            helper.itemView.find<CardView>(R.id.cardView1),
            helper.itemView.find<CardView>(R.id.cardView2),
            helper.itemView.find<CardView>(R.id.cardView3),
            helper.itemView.find<CardView>(R.id.cardView4)
        )

        arrayListOf(
            helper.itemView.find<ImageView>(R.id.img_course1),
            helper.itemView.find<ImageView>(R.id.img_course2),
            helper.itemView.find<ImageView>(R.id.img_course3),
            helper.itemView.find<ImageView>(R.id.img_course4)
        ).forEachIndexed { index, imageView ->
            imageView.loadImage(getImageUrl(type, courses[index].courseImage))
        }

        arrayListOf(
            helper.itemView.find<TextView>(R.id.tv_course_title1),
            helper.itemView.find<TextView>(R.id.tv_course_title2),
            helper.itemView.find<TextView>(R.id.tv_course_title3),
            helper.itemView.find<TextView>(R.id.tv_course_title4)
        ).forEachIndexed { index, textView ->
            textView.text = courses[index].courseName
        }

        cardViews.forEachIndexed { index, cardView ->
            cardView.setOnClickListener {
                // The click reads courses[index] when tapped, from the list captured at bind time,
                // and passes the type code with that course's id, parent code and image.
                VideoActivity.launcher.start(context, type, courses[index].courseId, courses[index].parentCode, courses[index].courseImage)
            }
        }

        helper.itemView.find<TextView>(R.id.tv_more).setOnClickListener {
            // The more link opens the full list for the same type code, with an empty third
            // argument.
            CourseListActivity.launcher.start(context, type, "")
        }
    }

    /**
     * 精英人物
     */
    private fun bindEliteSection(helper: BaseViewHolder, item: HomeBean) {
        // Returning here leaves the nested list and the more link as a recycled row had them.
        if (item.elite == null) {
            LogUtils.e("精英人物，数据null")
            return
        }

        helper.getView<TextView>(R.id.tv_elite_more).setOnClickListener {  //进入精英更多精英人物页面
            context.startActivity<EliteListActivity>()
        }

        val rvElite = helper.itemView.find<RecyclerView>(R.id.rvElite)
        // A new inner adapter is created on each bind, so the nested list is rebuilt from
        // item.elite every time the row is shown.
        var eliteAdapter = HomeEliteAdapter()
        eliteAdapter.addData(item.elite!!)
        // The tap handler reads topicid from the inner adapter's own data at the tapped position.
        eliteAdapter.setOnItemClickListener { _, _, position ->
            EliteActivity.start(context, eliteAdapter.data[position].topicid)
        }
        rvElite.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvElite.adapter = eliteAdapter
    }
}
