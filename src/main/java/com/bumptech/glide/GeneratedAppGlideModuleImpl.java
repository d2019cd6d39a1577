package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.tencent.karaoketv.glide.KaraokeGlideModule;
import com.tencent.karaoketv.glide.KaraokeRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide finds it (by this name): KaraokeGlideModule's options and
 * components, and request managers that are KaraokeRequestManagers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final KaraokeGlideModule appGlideModule = new KaraokeGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return KaraokeRequestManager::new;
    }
}
