/*
 * Abstract view callback for one competition load: the competition menu entries, batch lists keyed
 * by competition id, and per-competition sections that carry grade ranges.
 */
package com.telvotia.fippedclassroom.competition.view;

import com.telvotia.fippedclassroom.competition.model.CompetitionsSection;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.coureselection.view.AMVPSView;

import java.util.List;
import java.util.Map;

public  abstract  class CompetSectionView extends AMVPSView {
    public abstract  void showCompetDir(List<MenuDTO> mainCompeTypeData, Map<String,List<MenuDTO>> subBatchMapData, List<CompetitionsSection> compeGradeIds);
}
