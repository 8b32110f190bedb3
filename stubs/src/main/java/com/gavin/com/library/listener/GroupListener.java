// Stand-in for the StickyDecoration library's group callback (not served in a registry this build
// uses): names the group of an adapter position; null means the position has no group.
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
