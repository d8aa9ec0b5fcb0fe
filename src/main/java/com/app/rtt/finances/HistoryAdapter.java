/*
 * Lists report files in a RecyclerView and lets the user open, share, delete and multi-select
 * them. Selection state lives in the shared FinanceViewModel: fileSelected holds adapter positions
 * and fileSelectMode is the on/off flag. Click and long-click handlers update both, rebind the
 * changed row and switch the optional select button between hidden, select-all and unselect-all.
 * Each row shows the name, a type and date derived from the name, the path, the modification time
 * and an icon for the extension. Opening and sharing use FileProvider URIs from Android N on and
 * file URIs before; deleting the last file makes the view model reload the list.
 */
package com.app.rtt.finances;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.customtools.CustomTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Holds selection state shared beyond this adapter. Its fileSelected entries are positions
     * into filesList, so they have to be shifted whenever files are removed.
     */
    private FinanceViewModel reportViewModel;
    /**
     * May be null, and every use checks for that; it is cast to ImageButton when its icon changes.
     */
    private View selectButton;
    private ArrayList<File> filesList;
    /**
     * Only used to reload files through getFiles when the list runs empty.
     */
    private int mode;

    public HistoryAdapter(Context context, ArrayList<File> filesList, int mode, FinanceViewModel reportViewModel, View selectButton) {
        this.filesList = filesList;
        this.reportViewModel = reportViewModel;
        this.context = context;
        this.selectButton = selectButton;
        this.mode = mode;
    }

    public File getItem(int position) {
        return filesList.get(position);
    }

    /**
     * Removes the entry from the list only; selection positions and RecyclerView notifications are
     * left to the caller.
     */
    public void remove(int position) {
        if (filesList != null)
            filesList.remove(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_file_item_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.nameText.setText(filesList.get(position).getName());
        String type = "";
        // Names containing "payments" get the payment label; every other file gets the input
        // label.
        if (filesList.get(position).getName().contains("payments")) {
            type = context.getString(R.string.pay_card_text);
        } else {
            type = context.getString(R.string.input_card_text);
        }
        viewHolder.typeText.setText(type);
        String date = "";
        String[] parts = filesList.get(position).getName().split("_");
        // The date is the second "_"-separated piece of the name: "payments_A_B.pdf" splits into
        // payments, A and B.pdf, so "A" is shown. A name without an underscore leaves the date
        // text unchanged.
        if (parts != null && parts.length >= 2) {
            date = parts[1];
            viewHolder.dateText.setText(date);
        }
        viewHolder.pathText.setText(filesList.get(position).getPath());
        viewHolder.createdText.setText(context.getString(R.string.created_text, Commons.dateTimeToString(filesList.get(position).lastModified())));
        viewHolder.imeiText.setVisibility(View.GONE);
        // A selected row shows the check mark in place of the file-type icon.
        if (reportViewModel.fileSelected.contains(position)) {
            viewHolder.icon.setImageResource(R.drawable.ic_checked);
        } else {
            if (filesList.get(position).getName().contains(".pdf")) {
                viewHolder.icon.setImageResource(R.drawable.ic_pdf);
            }
            if (filesList.get(position).getName().contains(".xls")) {
                viewHolder.icon.setImageResource(R.drawable.ic_xls);
            }
            // The checks run in order and a later match wins, so a name containing both ".xls" and
            // ".csv" gets the CSV icon. ".xls" also matches names ending in ".xlsx".
            if (filesList.get(position).getName().contains(".csv")) {
                viewHolder.icon.setImageResource(R.drawable.ic_csv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    /**
     * Puts all given files into one multi-file share and lets the user pick the receiving app from
     * a chooser.
     */
    public void shareReport(List<File> files) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // This flag allows the start from a context that isn't an activity.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("*/*");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{""});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_payment_subject));
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (File file : files) {
            Uri uri;
            // Missing or unreadable files are skipped without notice, so the share can carry fewer
            // attachments than requested, or none at all.
            if (file.exists() && file.canRead()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.app.rtt.fileprovider", file);
                    uris.add(uri);
                } else
                    uris.add(Uri.fromFile(file));
            }
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.share_report_title)));
    }

    /**
     * Shows the select-all icon until every row is selected, then the unselect-all icon. With 5
     * files, 4 selected gives select-all and 5 selected gives unselect-all.
     */
    private void setSelectIcon() {
        if (reportViewModel.fileSelected.size() != getItemCount()) {
            if (selectButton != null) {
                ((ImageButton) selectButton).setImageResource(R.drawable.ic_select_all);
            }
        } else {
            if (selectButton != null) {
                ((ImageButton) selectButton).setImageResource(R.drawable.ic_unselect_all);
            }
        }
    }

    private void openFileForView(int position) {
        File receivedFile = filesList.get(position);
        if (receivedFile != null) {
            if (receivedFile.exists() && receivedFile.canRead()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(context, "com.app.rtt.fileprovider", receivedFile);
                } else
                    fileUri = Uri.fromFile(receivedFile);
                // The MIME type is looked up for the chosen URI, so the viewer app is matched by
                // type.
                intent.setDataAndType(fileUri, context.getContentResolver().getType(fileUri));
                // Grants the receiving app read access to the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // A failed start, such as when no installed app handles the type, ends in a
                    // toast instead of a crash.
                    CustomTools.ShowToast(context, context.getString(R.string.no_app_to_handle));
                }
            } else {
                CustomTools.ShowToast(context, context.getString(R.string.file_not_found));
            }
        } else {
            CustomTools.ShowToast(context, context.getString(R.string.file_not_found));
        }

    }

    /**
     * Each holder wires its click, long-click and menu listeners once. The listeners read the
     * current adapter position at event time, so a recycled holder acts on the row it currently
     * shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private TextView nameText;
        private TextView typeText;
        private TextView createdText;
        private TextView imeiText;
        private TextView pathText;
        private CardView cv;
        private ImageView menuButton;
        private ImageView icon;

        public ViewHolder(View view) {
            super(view);
            typeText = view.findViewById(R.id.type);
            imeiText = view.findViewById(R.id.imei);
            nameText = view.findViewById(R.id.title);
            dateText = view.findViewById(R.id.date);
            pathText = view.findViewById(R.id.path);
            createdText = view.findViewById(R.id.created);
            menuButton = view.findViewById(R.id.menu);
            cv = view.findViewById(R.id.params_card);
            icon = view.findViewById(R.id.icon);

            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // layout is pending; such clicks are ignored.
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // In selection mode a tap toggles the row; outside it, a tap opens the
                        // file.
                        if (reportViewModel.fileSelectMode) {
                            if (!reportViewModel.fileSelected.contains(position)) {
                                reportViewModel.fileSelected.add(position);
                                setSelectIcon();

                            } else {
                                reportViewModel.fileSelected.remove(position);
                                // Deselecting the last selected row leaves selection mode and
                                // hides the select button; otherwise only the select icon is
                                // refreshed.
                                if (reportViewModel.fileSelected.size() == 0) {
                                    reportViewModel.fileSelectMode = false;
                                    if (selectButton != null)
                                        selectButton.setVisibility(View.INVISIBLE);
                                } else
                                    setSelectIcon();
                            }
                            // Rebinding the row swaps between the check mark and the file icon.
                            notifyItemChanged(position);
                        } else
                            openFileForView(position);
                    }
                }
            });
            cv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // A long press enters selection mode first and then toggles the pressed
                        // row. Long-pressing the only selected row therefore deselects it and
                        // leaves the mode again.
                        if (!reportViewModel.fileSelectMode) {
                            reportViewModel.fileSelectMode = true;
                            if (selectButton != null)
                                selectButton.setVisibility(View.VISIBLE);
                        }
                        if (!reportViewModel.fileSelected.contains(position)) {
                            reportViewModel.fileSelected.add(position);
                            setSelectIcon();
                        } else {
                            reportViewModel.fileSelected.remove(position);
                            if (reportViewModel.fileSelected.size() == 0) {
                                reportViewModel.fileSelectMode = false;
                                if (selectButton != null)
                                    selectButton.setVisibility(View.INVISIBLE);
                            } else
                                setSelectIcon();
                        }
                        notifyItemChanged(position);
                    }
                    // Returning true consumes the long press so no click is delivered after it.
                    return true;
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Menu item ids are the array indices, and the handlers below depend on
                        // that order: 0 opens, 1 shares and 2 deletes. The icons are chosen by the
                        // same index.
                        String[] names = context.getResources().getStringArray(R.array.report_file_popup_menu);
                        androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, menuButton);
                        for (int i = 0; i < names.length; i++) {
                            int icon;
                            if (i == 1) {
                                icon = R.drawable.ic_send;
                            } else if (i == 2) {
                                icon = R.drawable.ic_delete_black_24dp;
                            } else {
                                icon = R.drawable.ic_insert_drive_file_black_24dp;
                            }
                            MenuItem item = popupMenu.getMenu().add(0, i, 0, names[i]);
                            Commons.setPopupImage(context, item, icon, context.getResources().getColor(R.color.colorPrimaryGreen));
                        }
                        popupMenu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                            // Uses the position captured when the menu was opened, not one read
                            // again at click time.
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == 0) {
                                    openFileForView(position);
                                }
                                if (item.getItemId() == 1) {
                                    List<File> files = new ArrayList<>();
                                    files.add(getItem(position));
                                    shareReport(files);
                                }
                                if (item.getItemId() == 2) {
                                    new MaterialAlertDialogBuilder(context)
                                            .setTitle(com.lgt.updater.R.string.warning_title)
                                            .setMessage(R.string.report_delete_message)
                                            .setPositiveButton(com.lgt.updater.R.string.yes, (dialogInterface, i) -> {
                                                // The file is deleted from storage first; when
                                                // delete returns false, the list and the selection
                                                // stay unchanged.
                                                if (filesList.get(position).delete()) {
                                                    CustomTools.ShowToast(context, context.getString(R.string.file_deleted));
                                                    // The removal is announced to the RecyclerView, the
                                                    // entry is dropped from filesList, and then the
                                                    // selected positions are rebuilt to match.
                                                    notifyItemRemoved(position);
                                                    filesList.remove(position);
                                                    // Selected positions after the deleted file move up by one.
                                                    List<Integer> selected = new ArrayList<>(reportViewModel.fileSelected);
                                                    reportViewModel.fileSelected.clear();
                                                    // Selected 1, 3 and 5 with row 3 deleted become 1
                                                    // and 4; the entry for the deleted row itself is
                                                    // dropped.
                                                    for (int p : selected)
                                                        if (p != position)
                                                            reportViewModel.fileSelected.add(p > position ? p - 1 : p);
                                                } else {
                                                    CustomTools.ShowToast(context, context.getString(R.string.file_not_deleted));
                                                }
                                                // Checked after every confirmation, successful or
                                                // not. An empty list asks the view model to reload
                                                // files for this adapter's mode.
                                                if (filesList.size() == 0) {
                                                    reportViewModel.getFiles(mode);
                                                }
                                            }).setNegativeButton(R.string.no, null)
                                            .show();
                                }
                                return true;
                            }
                        });
                        Commons.showPopupWithIcons(popupMenu);
                    }

                }
            });
        }
    }
}
