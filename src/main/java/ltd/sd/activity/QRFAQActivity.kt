/*
 * A LinearLayoutManager subclass, built with a null context, whose v() always returns true.
 */
package ltd.sd.activity

import androidx.recyclerview.widget.LinearLayoutManager

class FAQLinearLayoutManager protected constructor() : LinearLayoutManager(null) {

    override fun v(): Boolean {
        return true
    }

}
