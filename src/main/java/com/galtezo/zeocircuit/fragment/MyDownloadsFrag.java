/*
 * Scans two folders and groups the matching files into one DownloadModel per extension. The groups
 * are then flattened into header and file rows for a single RecyclerView adapter. loadDownloads
 * must run before the adapter is attached, because the adapter reads rows directly; tapping a file
 * row hands it to openFile.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.DownloadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The reports downloaded to the device's Downloads folder and the reports and offline map the app
 * saves in its files/MyDownload folder (xlsx, pdf, csv, png), grouped by type. A file opens in an
 * app that can view it.
 */
public class MyDownloadsFrag extends BaseFragment {

    /**
     * Extensions are lower-case, and extension() lowercases too, so "Report.PDF" still matches
     * "pdf".
     */
    public static final List<String> REPORT_TYPES = Arrays.asList("xlsx", "pdf", "csv", "png");

    public List<DownloadModel> folders = new ArrayList<>();
    /**
     * What the list shows, in order: each folder's name followed by its files.
     */
    public List<Object> rows = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_downloads, container, false);
        loadDownloads();
        RecyclerView rec_downloads = view.findViewById(R.id.rec_downloads);
        // listener serves as the Context for the layout manager, the file provider and
        // getFilesDir.
        rec_downloads.setLayoutManager(new LinearLayoutManager(listener));
        rec_downloads.setAdapter(new DownloadAdapter());
        // The empty message shows only when no file matched, because a folder header is added only
        // for a group that received at least one file.
        view.findViewById(R.id.txt_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }

    public void loadDownloads() {
        // Both lists are cleared first, so calling this again rebuilds them instead of appending.
        folders.clear();
        rows.clear();
        // The public Downloads folder comes before the app's MyDownload folder. A folder that is
        // missing or unreadable makes listFiles return null and is filtered out, so the result
        // holds the files of whichever folders exist.
        File[] files = Stream.of(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(listener.getFilesDir(), "MyDownload"))
                .map(File::listFiles).filter(Objects::nonNull).flatMap(Arrays::stream).toArray(File[]::new);
        if (files != null) {
            for (File file : files) {
                String type = extension(file);
                if (REPORT_TYPES.contains(type)) {
                    DownloadModel folder = null;
                    // Groups are matched by their upper-case name: a second "a.csv" lands in the
                    // CSV group created by the first. Groups appear in the order their first file
                    // was met.
                    for (DownloadModel model : folders) {
                        if (model.folder_name.equals(type.toUpperCase(Locale.ROOT))) {
                            folder = model;
                        }
                    }
                    if (folder == null) {
                        folder = new DownloadModel(type.toUpperCase(Locale.ROOT));
                        folders.add(folder);
                    }
                    folder.list_files.add(file);
                }
            }
        }
        for (DownloadModel folder : folders) {
            rows.add(folder.folder_name);
            rows.addAll(folder.list_files);
        }
    }

    /**
     * Takes everything after the last dot, lowercased: "Route.Report.XLSX" gives "xlsx". A name
     * with no dot has lastIndexOf -1, so the whole lowercased name is returned.
     */
    public static String extension(File file) {
        return file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public void openFile(File file) {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        // The read-permission flag lets the chosen viewer open the content URI.
        Uri uri = FileProvider.getUriForFile(listener, "com.galtezo.zeocircuit.fileprovider", file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, file.getName()));
    }

    public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

        @NonNull
        @Override
        public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_file, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
            Object row = rows.get(position);
            // A row is either a File (a tappable entry) or a String (a bold folder header). The
            // listener is cleared on headers because a recycled holder keeps the one from an
            // earlier file row.
            if (row instanceof File) {
                holder.txt_name.setText(((File) row).getName());
                holder.txt_name.setTypeface(Typeface.DEFAULT);
                holder.itemView.setOnClickListener(v -> openFile((File) row));
            } else {
                holder.txt_name.setText((String) row);
                holder.txt_name.setTypeface(Typeface.DEFAULT_BOLD);
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public class DownloadViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name;

            public DownloadViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_name = itemView.findViewById(R.id.txt_name);
            }
        }
    }
}
