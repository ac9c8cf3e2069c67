/*
 * Hosts an inflated adjustment panel with two seek bars and a padding toggle button, and relays
 * their changes to one AdjustBarInProgressListener. The constructor inflates the layout into this
 * frame and attaches a handler to each control. The setters let the host push progress values and
 * the toggle state back into the controls. Events raised while no listener is set are dropped.
 */
package com.telvivo.photocollage.cutmax.wget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.telvivo.photocollage.cutmax.R;

public class AdjustBarView extends FrameLayout {
    public View paddingModelButton;

    public SeekBar inSeekBar;
    public SeekBar roundSeekBar;

    /**
     * Single receiver for all three controls; it is null until setAdjustBarProgressListener is
     * called, and each handler checks it first.
     */
    public AdjustBarInProgressListener progressListener;

    public AdjustBarView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);

        paddingModelButton = findViewById(R.id.btn_padding_model);
        paddingModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored entirely, so the button's selection does
                // not flip either.
                if (progressListener == null) {
                    return;
                }
                boolean selected;
                // The listener receives the selection state from before this click; for example, a
                // selected button reports true and then becomes unselected.
                if (paddingModelButton.isSelected()) {
                    selected = true;
                    progressListener.onPaddingModelChanged(true);
                } else {
                    selected = false;
                    progressListener.onPaddingModelChanged(false);
                }
                // setSelectPaddingModel stores the inverse of its argument, so passing the
                // pre-click state flips the selection on every click.
                setSelectPaddingModel(selected);
            }
        });

        inSeekBar = (SeekBar) findViewById(R.id.adjust_seek_bar_in);
        inSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when setProgress is called in code and the value changes, so
                // setSeekBarInProgress reaches the listener as well.
                if (progressListener != null) {
                    progressListener.onInProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        roundSeekBar = (SeekBar) findViewById(R.id.adjust_seek_bar_round);
        roundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onRoundProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setAdjustBarProgressListener(AdjustBarInProgressListener listener) {
        progressListener = listener;
    }

    public void setSwitchOnClcikListener(View.OnClickListener listener) {
    }

    public void setSeekBarInProgress(int p) {
        if (inSeekBar != null) {
            inSeekBar.setProgress(p);
        }
    }

    public void setSeekRoundBarProgress(int p) {
        if (roundSeekBar != null) {
            roundSeekBar.setProgress(p);
        }
    }

    /**
     * Inverts its argument: true leaves the button unselected, and false selects it.
     */
    public void setSelectPaddingModel(boolean models) {
        paddingModelButton.setSelected(!models);
    }

    public interface AdjustBarInProgressListener {
        void onInProgressChanged(int p);

        void onRoundProgressChanged(int d);

        void onPaddingModelChanged(boolean padding);
    }
}
