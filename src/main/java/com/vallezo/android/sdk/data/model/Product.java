/*
 * Holds one store product as public fields with no behaviour. The People sets, the string and
 * integer lists and the two-level Link maps are plain collections, so their content is whatever
 * fills them.
 */
package com.vallezo.android.sdk.data.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A product of the cloud store; the sets, lists and maps are kept as JSON.
 */
public class Product extends BaseData {
    public String title;
    public String name;
    public String summary;
    public String description;
    public String company;
    public String officialComment;
    public String textContent;
    public String ownerId;
    public String distributeChannel;
    public String coverUrl;
    public int rs;
    public float rating;
    public Set<People> publishers;
    public Set<People> authors;
    public Set<String> tags;
    public Set<String> formats;
    public List<Integer> domains;
    public List<String> category;
    /**
     * Two string keys, one per level, lead to a Link. The same shape is used for covers.
     */
    public Map<String, Map<String, Link>> storage;
    public Map<String, Map<String, Link>> covers;
}
