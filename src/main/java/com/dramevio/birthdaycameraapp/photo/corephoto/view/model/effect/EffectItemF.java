package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * A texture effect: the image at {@code texturePath} (an asset) is screen-blended over the photo.
 * It uses texture unit 2 (inputImageTexture2), apart from the frame on unit 1.
 */
public class EffectItemF extends EffectItem {
    private String name;
    private String texturePath;

    public EffectItemF(String name, String texturePath) {
        this.name = name;
        this.texturePath = texturePath;
    }

    @Override
    protected String getEffectBody() {
        return "vec3 fx=texture2D(inputImageTexture2, textureCoordinate).rgb; return vec3(1.0)-(vec3(1.0)-color)*(vec3(1.0)-fx);";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{texturePath};
    }

    @Override
    public String getThumbPath() {
        return texturePath;
    }
}
