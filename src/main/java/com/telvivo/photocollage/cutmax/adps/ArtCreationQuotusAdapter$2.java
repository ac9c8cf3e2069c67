package com.telvivo.photocollage.cutmax.adps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Asks for confirmation, then deletes the file and removes its row.
 */
public class ArtCreationQuotusAdapter$2 implements View.OnClickListener {
    public final ArtCreationQuotusAdapter adapter;
    public final ArtCreationQuotusAdapter.ViewHolder holder;

    public ArtCreationQuotusAdapter$2(ArtCreationQuotusAdapter adapter, ArtCreationQuotusAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Position is taken when the button is tapped, not when Yes is pressed.
        final int pos = this.holder.getAdapterPosition();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Do you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Built with the dialog, so it names the path at pos as of the tap.
            public File file = new File(ArtCreationQuotusAdapter$2.this.adapter.items.get(pos));

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is removed whatever delete() returns.
                this.file.delete();
                ArtCreationQuotusAdapter$2.this.adapter.items.remove(pos);
                ArtCreationQuotusAdapter$2.this.adapter.notifyItemRangeRemoved(pos, 1);
                ArtCreationQuotusAdapter$2.this.adapter.notifyItemRangeChanged(pos, ArtCreationQuotusAdapter$2.this.adapter.items.size());
                Toast.makeText(ArtCreationQuotusAdapter$2.this.adapter.activity, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
