/*
 * Turns a list of CloudTradeCompany objects into alphabetically indexed data for a site picker.
 * The constructor wraps each company in a SiteInfo holding its Pinyin transliteration and sorts
 * the wrappers by that string. It then fills three parallel lists (companies, display names, first
 * letters) and a map from each first letter to the position where that letter's group starts. The
 * results are read through the getters.
 */
package com.zenbenia.ui.login.data;

import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsSiteListData {

    private List<CloudTradeCompany> mCloudTradeCompanies;
    private List<String> mSiteNameList;
    private List<String> mFirstCharList;
    private Map<String,Integer> mFirstIndexMap;

    public EsSiteListData(List<CloudTradeCompany> cloudTradeCompanies){
        List<SiteInfo> siteInfos = new ArrayList<>();
        for(int i=0;i<cloudTradeCompanies.size();i++){
            siteInfos.add(new SiteInfo(cloudTradeCompanies.get(i)));
        }
        Collections.sort(siteInfos, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo o1, SiteInfo o2) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });

        String previousFirstChar = "";
        // With an empty input no list or map is created, so every getter returns null.
        if(siteInfos.size() > 0){
            mCloudTradeCompanies = new ArrayList<>();
            mSiteNameList = new ArrayList<>();
            mFirstCharList = new ArrayList<>();
            mFirstIndexMap = new HashMap<>();
        }
        for(int i=0;i<siteInfos.size();i++){
            mCloudTradeCompanies.add(siteInfos.get(i).getmCloudCompany());
            // The display name is the company name, a space, then its address type name.
            mSiteNameList.add(siteInfos.get(i).getmCloudCompany().getCompanyName()
                    +" "+siteInfos.get(i).getmCloudCompany().getAddrTypeName());
            String firstChar = siteInfos.get(i).getFirstChar();
            mFirstCharList.add(firstChar);
            // Sorting by Pinyin makes entries with the same first character contiguous, so
            // recording only the first change gives each group's starting index: sorted "an shan",
            // "bao ding", "bei jing" put a→0 and b→1.
            if(!previousFirstChar.equals(firstChar)){
                mFirstIndexMap.put(firstChar,i);
                previousFirstChar = firstChar;
            }
        }
    }


    public List<CloudTradeCompany> getCloudTradeCompanies() {
        return mCloudTradeCompanies;
    }

    public List<String> getSiteNameList() {
        return mSiteNameList;
    }

    public List<String> getFirstCharList() {
        return mFirstCharList;
    }

    public Map<String, Integer> getFirstIndexMap() {
        return mFirstIndexMap;
    }

    public class SiteInfo {
        private CloudTradeCompany mCloudCompany;
        private String mSitePinyin;

        public SiteInfo(CloudTradeCompany cloudTradeCompany) {
            this.mCloudCompany = cloudTradeCompany;
            // The company name converted to Pinyin with a space between characters; this string is
            // the sort key.
            this.mSitePinyin = Pinyin.toPinyin(cloudTradeCompany.getCompanyName()," ");
        }

        public CloudTradeCompany getmCloudCompany() {
            return mCloudCompany;
        }

        public String getPinyin() {
            return mSitePinyin;
        }

        public String getFirstChar(){
            // The first character of the Pinyin string, used as the index key.
            return mSitePinyin.charAt(0)+"";
        }

    }
}
