/*
 * Shows routed fragments described by a PageInfo JSON string passed under page_info. ARouter
 * injection fills that string and the SerializationService, and the lazy pageInfo and fragments
 * are parsed on first read in onCreate. More than one fragment gets a ViewPager with a tab strip;
 * otherwise a single container is used. Each fragment is built by fragment() from its uri with
 * this activity's extras, and the title bar shows pageInfo.title or is hidden.
 */
package com.yy.mobile.ui.common

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.yy.mobile.android.arouter.facade.Postcard
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.android.arouter.facade.service.SerializationService
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.plugin.pluginunionmain.R
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.ui.home.FragmentInfo
import com.yy.mobile.ui.home.PageInfo
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.ui.widget.SimpleTitleBar
import com.yy.mobile.util.so

/**
 * 内部路由的Fragment Activity
 */
class RouteFragmentActivity : BaseActivityKt() {

    @Autowired(name = "page_info")
    lateinit var activityInfoString: String

    @Autowired
    lateinit var jsonService: SerializationService

    val routeTitleBar: SimpleTitleBar by lazy {
        findViewById<SimpleTitleBar>(R.id.routeTitleBar)
    }

    /**
     * Lazy, so parsing runs on the first read, which happens in onCreate after inject has set
     * activityInfoString and jsonService.
     */
    val pageInfo: PageInfo by lazy {
        jsonService.parseObject(activityInfoString, PageInfo::class.java)
    }

    /**
     * 要显示的页面搜集
     */
    private val fragments: List<FragmentInfo> by lazy {
        // Stable sort with selected entries first, so [A, B(selected), C] becomes [B, A, C].
        pageInfo.fragments.sortedWith(compareByDescending { it.isSelected })
    }

    private inner class RouteFragmentAdapter(val fragments: List<FragmentInfo>
    ) : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragment(fragments[position].uri)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * A null title gives an empty tab label.
         */
        override fun getPageTitle(position: Int): String {
            return fragments[position].title ?: ""
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 切记在使用@Autowired的类中首先需要注入ARoute，不然无法使用@Autowired获取到值
        ARouter.getInstance().inject(this) // 依赖注入

        /**
         * 一个页面，多个fragment将使用ViewPager + Tab来展现
         */
        if(fragments.size > 1) {
            setContentView(R.layout.activity_route_multi_fragment)

            val viewPager = findViewById<ViewPager>(R.id.routeViewPager)
            viewPager.adapter = RouteFragmentAdapter(fragments)

            val tabs = findViewById<PagerSlidingTabStrip>(R.id.routeTabStrip)
            tabs.setShouldExpand(pageInfo.shouldExpand)
            tabs.setViewPager(viewPager)
            // Because of the sort, a selected fragment sits at index 0, so the pager opens there.
            // With none selected the result is -1 and the pager keeps its default page.
            fragments.indexOfFirst { it.isSelected }.apply{
                if(this != -1) { viewPager.currentItem = this }
            }
        } else {
            // Zero fragments also land here, and the container then stays empty.
            setContentView(R.layout.activity_route_single_fragment)

            if(fragments.size == 1 && savedInstanceState == null) {
                // On recreation the fragment manager restores the routed fragment itself.
                supportFragmentManager.beginTransaction().add(R.id.routeContainer, fragment(fragments.first().uri)).commit();
            }
        }

        // 没有标题时隐藏标题栏
        pageInfo.title?.isNotBlank().so {
            routeTitleBar.setTitle(pageInfo.title)
        } ?: run {
            if (routeTitleBar.visibility != View.GONE) {
                routeTitleBar.visibility = View.GONE
            }
        }
    }

    fun fragment(uri : String):Fragment {
        val postcard:Postcard = ARouter.getInstance().build(Uri.parse(uri))
        // The routed target must be a non-null Fragment or the cast throws, and every fragment
        // receives the same activity extras.
        return postcard.with(intent?.extras).navigation() as Fragment
    }
}
