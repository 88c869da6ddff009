/*
 * The shop's food-safety section, reached from BusinessInfoEntity.foodSafety. It reuses
 * LicenseEntity for its images and SubTitleEntity for subtitles, and toString prints all four
 * fields.
 */
package com.didi.soda.customer.rpc.entity;

import com.didi.hotpatch.Hack;

import java.util.List;

public class FoodSafetyEntity implements IEntity {

    public String title;
    public String link;
    public List<LicenseEntity> imgs;
    public List<SubTitleEntity> subtitles;

    public FoodSafetyEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "{" +
                "title:" + title +
                ",link:" + link +
                ",imgs:" + imgs +
                ",subtitles:" + subtitles +
                "}";
    }
}
