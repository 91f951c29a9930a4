/*
 * Shows collage templates as a grid of thumbnails and opens an editor for the one tapped. The
 * "INTENT_TEMPLATE_TYPE" argument picks the list: 1 gives the default templates, and 2 gives the
 * templates for a column count taken from a stored pref. On a tap, the template is cast to
 * PathShape and the hosting TabbedActivity chooses the editor class. The editor receives a new
 * time-stamped JPEG path, the template's selected index, and a File array sized to its path count.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.TabbedActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.TemplateProvider;

import java.io.File;
import java.util.List;

public class TemplateFragment extends Fragment implements AdapterView.OnItemClickListener {

    private int templateType;

    /**
     * Stays null for any type other than 1 or 2, and getCount then shows an empty grid.
     */
    private List templates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_template, container, false);


        int maxTextureSize = AppPrefs.getInstance().getInt("PREF_MAX_NUM_OF_TEXTURE", 0);
        // The count is 10 when the stored value is above 8 and 4 otherwise: 16 gives 10, 8 gives
        // 4, and a missing pref reads 0 and gives 4.
        int cols = maxTextureSize > 8 ? 10 : 4;

        templateType = getArguments().getInt("INTENT_TEMPLATE_TYPE");
        switch (templateType) {
            case 1:
                templates = TemplateProvider.getDefaultTemplates();
                break;
            case 2:
                templates = TemplateProvider.getTemplates(cols);
                break;
        }

        GridView gv = (GridView) v.findViewById(R.id.ops_gv);
        gv.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return templates == null ? 0 : templates.size();
            }

            @Override
            public Object getItem(int position) {
                // Templates are read straight from the list, here and in onItemClick, never
                // through getItem.
                return null;
            }

            @Override
            public long getItemId(int p) {
                return p;
            }

            @Override
            public View getView(int p, View cv, ViewGroup parent) {
                View v = cv;

                // A recycled view is reused as it is; only its thumbnail is replaced below.
                if (v == null) {
                    v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_operation, null);
                }

                // Each template must be a BlendInfo here and a PathShape in onItemClick.
                BlendInfo info = (BlendInfo) templates.get(p);

                ImageView op = (ImageView) v.findViewById(R.id.operation_iv);
                op.setImageBitmap(info.getThumbnail());

                return v;
            }
        });
        gv.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int pos, long id) {
        PathShape shape = (PathShape) templates.get(pos);

        // The host activity must be a TabbedActivity, or this cast throws ClassCastException.
        Intent i = new Intent(getActivity(), ((TabbedActivity) getActivity()).getEditorClass(shape));
        // Each tap makes a new output path named by the current time stamp in the picture
        // directory.
        File file = new File(ImageUtils.getInstance().getPictureDirectory(), ImageUtils.getTimeStamp() + ".jpg");
        i.putExtra("INTENT_FILE", file);
        i.putExtra("INTENT_TEMPLATE_INDEX", shape.getSelected());

        // The array holds one entry per path of the shape, all of them null.
        File[] files = new File[shape.getPathCount()];

        i.putExtra("INTENT_FILES", files);

        startActivity(i);
    }
}
