/*
 * Root of the Gson-mapped image layout document. It carries a version string and modifier, module
 * type, debug mode code, overall Size and an image id. Its Blocks list leads down through Block,
 * Page and Element to the individual areas, images and functions.
 */
package com.garridex.park.api.model.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content {

    /**
     * Version is kept as a raw string while VersionModifier is a separate Integer; nothing in this
     * class compares or combines the two.
     */
    @SerializedName("Version")
    @Expose
    private String version;
    @SerializedName("VersionModifier")
    @Expose
    private Integer versionModifier;
    @SerializedName("ModuleType")
    @Expose
    private Integer moduleType;
    @SerializedName("DebugMode")
    @Expose
    private Integer debugMode;
    @SerializedName("Size")
    @Expose
    private Size size;
    @SerializedName("Image_id")
    @Expose
    private Integer imageId;
    /**
     * Null, not an empty list, when the JSON lacks a Blocks key, so code walking the tree must
     * check each level's list before looping over it.
     */
    @SerializedName("Blocks")
    @Expose
    private List<Block> blocks = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Content() {
    }

    /**
     * Keeps the caller's blocks list itself, so later changes to that list also change this
     * Content.
     */
    public Content(String version, Integer versionModifier, Integer moduleType, Integer debugMode, Size size, Integer imageId, List<Block> blocks) {
        super();
        this.version = version;
        this.versionModifier = versionModifier;
        this.moduleType = moduleType;
        this.debugMode = debugMode;
        this.size = size;
        this.imageId = imageId;
        this.blocks = blocks;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getVersionModifier() {
        return versionModifier;
    }

    public void setVersionModifier(Integer versionModifier) {
        this.versionModifier = versionModifier;
    }

    public Integer getModuleType() {
        return moduleType;
    }

    public void setModuleType(Integer moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(Integer debugMode) {
        this.debugMode = debugMode;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
    }

}
