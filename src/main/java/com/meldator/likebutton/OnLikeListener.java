/*
 * Callback pair receiving the LikeButton whose liked state changed.
 */
package com.meldator.likebutton;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
