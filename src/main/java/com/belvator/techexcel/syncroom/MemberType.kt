package com.belvator.techexcel.syncroom

import java.util.HashMap

object MemberType {
    val enMap = HashMap<Int, String>()
    val cnMap = HashMap<Int, String>()

    /**
     * Both maps use the same keys, 0 to 2.
     */
    init {
        enMap[0] = "成员"
        enMap[1] = "非成员"
        enMap[2] = "匿名"

        cnMap[0] = "member"
        cnMap[1] = "non_member"
        cnMap[2] = "anonymous"
    }

}
