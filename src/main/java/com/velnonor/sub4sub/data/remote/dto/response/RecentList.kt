/*
 * Names a list type for RecentListItem entries by extending ArrayList directly.
 */
package com.velnonor.sub4sub.data.remote.dto.response

class RecentList : ArrayList<RecentListItem>()
