/*
 * Turns gesture callbacks into sticker actions on a StickersRenderer: a press or tap is hit-tested
 * with findStickerAt, the result goes to renderer.callback, and a tap also moves the hit sticker
 * to the end of the renderer's list unless the renderer is locked. The listener keeps no state of
 * its own and reads and changes the renderer's fields directly. Scroll, fling, long press and
 * show-press are left unhandled.
 */
package com.telvivo.photocollage.cutmax.lib.sticker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ScrapStickerCallBack;

import java.util.LinkedList;

public class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Shared with the owner; every event reads its callback and locked flag, and a tap may
         * reorder its stickers list.
         */
        public final StickersRenderer renderer;

        public StickerGestureListener(StickersRenderer renderer) {
            this.renderer = renderer;
        }

        /**
         * The tap callback runs before the reorder check, so it fires even when the renderer is
         * locked.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          
            StickerRenderable sticker = renderer.findStickerAt(e.getX(), e.getY());
            if(sticker != null) {
                if(renderer.callback != null) {
                    renderer.callback.onStickerTapped(sticker.sticker);
                }
            } 
            if(sticker != null) {
                // bring the tapped sticker to the top
                if(!renderer.locked) {
                    // Moving the sticker to the tail draws it last and makes findStickerAt hit it
                    // first. The cast requires stickers to remain a LinkedList.
                    renderer.stickers.remove(sticker);
                    ((LinkedList<StickerRenderable>) renderer.stickers).addLast(sticker);
                }
                return true;
            }
          
            // The tap is reported as handled whether or not it hit a sticker.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // Drags are not consumed here.
            return false;
        }



        @Override
        public void onLongPress(MotionEvent e) {
        }

        /**
         * Runs on every press, before any tap or double tap, so the hit test done here is repeated
         * in onSingleTapUp.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            StickerRenderable sticker = renderer.findStickerAt(e.getX(), e.getY());
            if(sticker != null) {
                if(renderer.callback != null) {
                    renderer.callback.onStickerDown(sticker.sticker);
                    // A ScrapStickerCallBack also gets its selection updated on press, before the
                    // tap completes.
                    if(renderer.callback instanceof ScrapStickerCallBack) {
                        ((ScrapStickerCallBack)renderer.callback).selectRenderable(sticker);
                        ((ScrapStickerCallBack)renderer.callback).onSelectionChanged();
                    } 
                }
            }
            // Returns false even on a hit; selection is changed through the callback, not through
            // the return value.
            return false;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            return false;
        }


        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
           
            // Only whether some sticker was hit matters here; onDoubleTapped is given no sticker.
            StickerRenderable sticker = renderer.findStickerAt(e.getX(), e.getY());
            // The double-tap callback fires only when the tap lands on a visible sticker.
            if(renderer.callback != null && sticker != null) {
                renderer.callback.onDoubleTapped();
            }
            return false;
        }

}
