/*
 * Lets the user pick a spec value for each product kind: each row shows a kind name and its specs
 * as selectable tags in a TagFlowLayout. Two maps keyed by row position carry state between
 * renders. selectedMap remembers the tag positions chosen in each row so a re-render restores
 * them, and selectedIds holds the id of the spec that counts for each row. getSelectedIds joins
 * those ids for the caller.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.IdValuePairDTO;
import com.telvotia.fippedclassroom.ebusness.model.KindDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.flowview.CommenTagAdapter;
import com.telvotia.fippedclassroom.view.flowview.TagFlowLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KindAdatper extends FLBaseAdapter<KindDTO>{
    private static final String TAG = "KindAdatper";
    /**
     * Row position to chosen spec id; a row the user never touched gets its first spec's id when
     * first rendered.
     */
    private Map<Integer, String> selectedIds = new HashMap<>();
    Map<Integer,Set<Integer>> selectedMap = new HashMap<>();

    public KindAdatper(Context context) {
        super(context);
    }

    /**
     * A comma follows every id, so ids "a" and "b" give "a,b," and no rows give an empty string;
     * order follows HashMap iteration, not row position.
     */
    public String  getSelectedIds(){
        Collection<String> values = selectedIds.values();
        StringBuffer buffer = new StringBuffer();
        for(String value : values){
            buffer.append(value+",");
        }

        return buffer.toString();
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
           // A new row is inflated on every call and convertView is ignored, so the tag adapter
           // and listener are rebuilt each time and the selection is restored from selectedMap.
           View view = mInflater.inflate(R.layout.kinds_listitem, null);
           final TextView tv_typeName = (TextView) view.findViewById(R.id.tv_typeName);
           TagFlowLayout rb_group = (TagFlowLayout) view.findViewById(R.id.rb_group);
           KindDTO kindDTO=getItem(position);
           final CommenTagAdapter  commenTagAdapter = new CommenTagAdapter(kindDTO.specList);
            rb_group.setAdapter(commenTagAdapter);
            tv_typeName.setText(kindDTO.kindName+":");
        if(selectedMap.get(position)!=null){
            commenTagAdapter.setSelectedList(selectedMap.get(position));
        }else{
            // Default for an untouched row: select the first tag and record its id, so
            // getSelectedIds covers every rendered row even without user input.
            commenTagAdapter.setSelectedList(0);
            IdValuePairDTO item = commenTagAdapter.getItem(0);
            selectedIds.put(position,item.id);
        }

         rb_group.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
             @Override
             public void onSelected(Set<Integer> selectPosSet) {
                 selectedMap.put(position,selectPosSet);
               Iterator<Integer> iterator = selectPosSet.iterator();
               // If the set is empty, selectposion stays 0 and the first spec's id is recorded.
               int selectposion = 0;
               // only the first selected tag is used
               if(iterator.hasNext()){
                   selectposion = iterator.next();
               }
               IdValuePairDTO item = commenTagAdapter.getItem(selectposion);
               selectedIds.put(position,item.id);
           }
         });
         return view;
    }
}
