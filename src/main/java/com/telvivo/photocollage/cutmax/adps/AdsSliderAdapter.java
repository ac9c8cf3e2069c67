package com.telvivo.photocollage.cutmax.adps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivo.photocollage.cutmax.R;
import com.telvivo.photocollage.cutmax.mods.DataEntities;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

/**
 * Slider adapter over DataEntities items. Each holder shows an app icon and name.
 */
public class AdsSliderAdapter extends SliderViewAdapter<AdsSliderAdapter.SliderAdapterVH> {
    public Context context;
    public List<DataEntities> dataEntities;

    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        public final ImageView appIcon;
        public final TextView appName;
        public View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            this.appName = (TextView) itemView.findViewById(R.id.app_name);
        }
    }

    /**
     * The list is kept, not copied, so later changes to it show up here. It must be non-null
     * because e() calls size().
     */
    public AdsSliderAdapter(Context context, List<DataEntities> dataEntities) {
        this.context = context;
        this.dataEntities = dataEntities;
    }

    @Override
    public int e() {
        return this.dataEntities.size();
    }
}
