/*
 * A named ArrayList of RecentListItem that can be used as one concrete type.
 */
package com.velnonor.sub4sub.data.model

import java.util.ArrayList

class RecentList : ArrayList<RecentListItem>()
