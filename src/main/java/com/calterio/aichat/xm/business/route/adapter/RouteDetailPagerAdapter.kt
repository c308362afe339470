/*
 * Supplies ViewPager2 pages: position 0 is a RouteLineDetailFragment and every later position is a
 * RouteLineSingleDayFragment wired to cacheDataListener. createFragment caches fragments in a map
 * under the same ids that getItemId returns, and containsItem checks that map. This lets
 * FragmentStateAdapter match ids to existing pages. The page count starts at defaultSize and
 * changes through setSize.
 */
package com.calterio.aichat.xm.business.route.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.calterio.aichat.xm.business.route.CacheDataForAct
import com.calterio.aichat.xm.business.route.fragment.RouteLineDetailFragment
import com.calterio.aichat.xm.business.route.fragment.RouteLineSingleDayFragment

class RouteDetailPagerAdapter(var act: AppCompatActivity,  private var defaultSize:Int = 1, private var cacheDataListener: CacheDataForAct? = null,private val lineId:String,private val conversationId:String, private val cardType:String,private val goMonths:String,private val travelPrefer:String,private val playDays:String) : FragmentStateAdapter(act) {
    /**
     * notifyItemRangeChanged(1, size) covers positions 1 to size, e.g. size 4 marks 1 through 4;
     * page 0 is never included.
     */
    fun setSize(size: Int) {
        defaultSize = size
        notifyItemRangeChanged(1,size)
    }
    private var fragmentList = hashMapOf<Long,Fragment>()
    private var prefix:Int = Int.MAX_VALUE

    private fun getDefault(position: Int):Fragment{
        return if(position == 0)RouteLineDetailFragment(lineId,conversationId,cardType,goMonths,travelPrefer,playDays)
        else RouteLineSingleDayFragment.newInstance(position,lineId,conversationId,cardType,goMonths,travelPrefer,playDays).apply {
            cacheData = cacheDataListener
        }
    }

    /**
     * True only for ids already put into fragmentList by createFragment.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.containsKey(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // The id is the digits of prefix followed by the position: Int.MAX_VALUE 2147483647 with
        // position 3 gives 21474836473, which fits in a Long.
        val key = "$prefix$position".toLong()
        return fragmentList[key] ?: getDefault(position).also { fragmentList.put(key, it) } ?: getDefault(position)
    }

    override fun getItemCount(): Int = defaultSize

    override fun getItemId(position: Int): Long {
        return "$prefix$position".toLong()
    }
}
