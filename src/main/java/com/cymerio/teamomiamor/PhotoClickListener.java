/*
 * Callback that receives the adapter position of a tapped photo to open.
 */
package com.cymerio.teamomiamor;

public interface PhotoClickListener {
    void openPhotoDetail(int position);
}
