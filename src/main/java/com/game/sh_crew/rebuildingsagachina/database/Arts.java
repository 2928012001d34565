/*
 * Plain holder for one art's master data, filled by the ArtsTable readers. Scalar fields start as
 * null, -1 or a default level until a row is read. The list fields start empty so loaders can
 * append to them.
 */
package com.game.sh_crew.rebuildingsagachina.database;

import com.game.sh_crew.rebuildingsagachina.model.ArtType;
import com.game.sh_crew.rebuildingsagachina.model.CharactorType;
import com.game.sh_crew.rebuildingsagachina.model.CutSize;
import com.game.sh_crew.rebuildingsagachina.model.EffectType;
import com.game.sh_crew.rebuildingsagachina.model.RateLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * Arts Data
 */
public class Arts {
    public ArtType artsId = null;
    public CharactorType charactorId = null;
    public String name = null;
    public String nameKana = null;
    public List<ArtsCut> cuts = new ArrayList<>();
    public String explain = null;
    public int target = -1;
    public int range = -1;
    /**
     * Holds effects_param1 to effects_param4 in that order, appended by the ArtsTable readers.
     */
    public List<Integer> effects = new ArrayList<>();
    public int add1 = 0;
    public int add2 = 0;
    public int add3 = 0;
    public int add4 = 0;
    public int rate = -1;
    public int damageType = -1;
    public RateLevel stable = RateLevel.Default;


    /**
     * Holds attr1 to attr4 in that order, appended the same way as effects.
     */
    public List<Integer> attrs = new ArrayList<>();

    /**
     * One animation cut built from one MstArtsAction row joined to the art.
     */
    public static class ArtsCut {
        public String image = "";
        public EffectType actionType = EffectType.Default;
        public CutSize widthType = null;
        public CutSize heightType = null;
        public int cutNo = 0;

        public ArtsCut(String image, String actionType, CutSize widthType, CutSize heightType, int cutNo) {
            this.image = image;
            // The action type arrives as the raw column string and is turned into an EffectType
            // here.
            this.actionType = EffectType.findByValue(actionType);
            this.widthType = widthType;
            this.heightType = heightType;
            this.cutNo = cutNo;
        }
    }
}
