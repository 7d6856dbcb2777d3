// Replacement for the Kotlin Android Extensions' synthetic views of fragment_photo_select (the plug-in is gone from Kotlin).
package kotlinx.android.synthetic.main.fragment_photo_select

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.yy.mobile.plugin.pluginunionmain.R

/**
 * Throws if the fragment has no view yet, where the extension's generated lookup gives null; nor
 * does it cache the view.
 */
val Fragment.mPhotoSelectRecyclerView: RecyclerView
    get() = view!!.findViewById(R.id.mPhotoSelectRecyclerView) as RecyclerView
