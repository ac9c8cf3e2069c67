package com.telvivo.photocollage.cutmax.lib.sticker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telvivo.photocollage.cutmax.lib.sticker.core.StickerRenderable;
import com.telvivo.photocollage.cutmax.lib.sticker.util.ScrapStickerCallBack;

import java.util.LinkedList;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        public final StickersRenderer r;

        public MyGestureDetector(StickersRenderer renderer) {
            r = renderer;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          
            StickerRenderable sticker = r.findStickerAt(e.getX(), e.getY());
            if(sticker != null) {
                if(r.callback != null) {
                    r.callback.onStickerTapped(sticker.sticker);
                }
            } 
            if(sticker != null) {
                // bring the tapped sticker to the top
                if(!r.locked) {
                    // Moving the sticker to the tail draws it last and makes findStickerAt hit it
                    // first. The cast requires stickers to remain a LinkedList.
                    r.stickers.remove(sticker);
                    ((LinkedList<StickerRenderable>) r.stickers).addLast(sticker);
                }
                return true;
            }
          
            // The tap is reported as handled whether or not it hit a sticker.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            return false;
        }



        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            StickerRenderable sticker = r.findStickerAt(e.getX(), e.getY());
            if(sticker != null) {
                if(r.callback != null) {
                    r.callback.onStickerDown(sticker.sticker);
                    // A ScrapStickerCallBack also gets its selection updated on press, before the
                    // tap completes.
                    if(r.callback instanceof ScrapStickerCallBack) {
                        ((ScrapStickerCallBack)r.callback).selectRenderable(sticker);
                        ((ScrapStickerCallBack)r.callback).onSelectionChanged();
                    } 
                }
            }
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
           
            StickerRenderable sticker = r.findStickerAt(e.getX(), e.getY());
            // The double-tap callback fires only when the tap lands on a visible sticker.
            if(r.callback != null && sticker != null) {
                r.callback.onDoubleTapped();
            }
            return false;
        }

}
