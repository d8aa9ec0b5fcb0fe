package com.aditya.filebrowser;

// Stand-in: replaces the outside file browser library's FolderChooser activity (not served by a
// registry). Lists the sub-folders of the current folder (extra "INITIAL_DIRECTORY" at start);
// OK returns RESULT_OK with the folder as a file Uri in the result Intent's data.

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderChooser extends Activity {
    private File current;
    private TextView pathText;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String initial = getIntent().getStringExtra("INITIAL_DIRECTORY");
        current = initial != null && new File(initial).isDirectory() ? new File(initial) : Environment.getExternalStorageDirectory();

        pathText = new TextView(this);
        Button select = new Button(this);
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(current)));
            finish();
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            open(name.equals("..") ? current.getParentFile() : new File(current, name));
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pathText);
        layout.addView(select);
        layout.addView(list);
        setContentView(layout);
        open(current);
    }

    private void open(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles(File::isDirectory);
        if (files != null)
            for (File f : files)
                names.add(f.getName());
        Collections.sort(names);
        if (folder.getParentFile() != null)
            names.add(0, "..");
        adapter.clear();
        adapter.addAll(names);
    }
}
