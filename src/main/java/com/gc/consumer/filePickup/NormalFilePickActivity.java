package com.gc.consumer.filePickup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.gc.consumer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the files on external storage whose names end with one of the "Suffix" extras (e.g.
 * "xlsx", "xls"). A tap returns RESULT_OK with the picked file as a one-item list of NormalFile
 * under "ResultPickFILE".
 */
public class NormalFilePickActivity extends AppCompatActivity {

    public ArrayList<String> filePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_file_pick);

        String[] suffixes = getIntent().getStringArrayExtra("Suffix");
        findFiles(Environment.getExternalStorageDirectory(), suffixes);
        Collections.sort(filePaths);

        ListView listFiles = findViewById(R.id.listFiles);
        listFiles.setEmptyView(findViewById(R.id.txtNoFiles));
        listFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filePaths));
        listFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NormalFile> list = new ArrayList<>();
                list.add(new NormalFile(filePaths.get(position)));
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("ResultPickFILE", list);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Walks dir and its sub folders. A folder that cannot be read (listFiles gives null) is
     * skipped.
     */
    private void findFiles(File dir, String[] suffixes) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFiles(file, suffixes);
            } else {
                String name = file.getName();
                for (String suffix : suffixes) {
                    if (name.endsWith("." + suffix)) {
                        filePaths.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
