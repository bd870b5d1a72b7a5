/*
 * Loads and holds the shared graphics: four textures keyed by file name, six atlases keyed by
 * index, and three fonts generated from one TrueType file, along with the database handle.
 * initialize must run once, with a GL context active, before any getter or lateinit field is read.
 * Level and world descriptions are parsed from JSON with Gson on each call and are not cached.
 */
package ru.fenrotia.apps.nullpatien

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.google.gson.Gson

import ru.fenrotia.apps.nullpatien.database.DatabaseInterface
import ru.fenrotia.apps.nullpatien.models.LevelModel
import ru.fenrotia.apps.nullpatien.models.WorldModel

object ResourcesAll {

    const val ATLAS_PATIENT = 0
    const val ATLAS_ICONS = 1
    const val ATLAS_BUILDS = 2
    const val ATLAS_BUTTONS = 3
    const val ATLAS_MANS = 4
    const val ATLAS_STAND = 5

    /**
     * Only these glyphs are rasterised into the three fonts, so text containing any other
     * character has no glyph for it.
     */
    const val FONT_CHARS =
        "абвгдеёжзийклмнопрстуфхцчшщъыьэюяabcdefghijklmnopqrstuvwxyzАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "0123456789[]_!\$%#@|\\/?-+=(),.&{}<>':*№\n"

    /**
     * Reading any of these before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var database: DatabaseInterface
    lateinit var fontGame: BitmapFont
    lateinit var fontMini: BitmapFont
    lateinit var fontTitle: BitmapFont

    /**
     * Keyed by bare file name without the textures/ prefix, for example "black.png".
     */
    private val mTextureMap = LinkedHashMap<String, Texture>()
    private val mAtlasMap = LinkedHashMap<Int, TextureAtlas>()

    fun initialize(db: DatabaseInterface, type: Int) {
        this.database = db

        val textures = ArrayList<String>()
        textures.add("background2.png")
        textures.add("field_1.png")
        textures.add("banner.png")
        textures.add("black.png")
        textures.forEach { texturePath ->
            val tex = Texture("textures/$texturePath")
            // Linear filtering smooths the textures when the stretched viewport scales them.
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            mTextureMap.put(texturePath, tex)
        }
        // The same list is reused for the atlas file names.
        textures.clear()

        // atlases are keyed by their position in this list (see ATLAS_* constants)
        textures.add("patient.atlas")
        textures.add("icons.atlas")
        textures.add("builds.atlas")
        textures.add("buttons.atlas")
        textures.add("mans.atlas")
        textures.add("stand.atlas")
        var i = 0
        textures.forEach { path ->
            val atlas = TextureAtlas(Gdx.files.internal("atlases/$path"))
            // Post-increment assigns 0 to patient.atlas through 5 to stand.atlas, matching
            // ATLAS_PATIENT through ATLAS_STAND. Reordering the list would shift every index.
            mAtlasMap.put(i++, atlas)
        }

        val generator = FreeTypeFontGenerator(Gdx.files.internal("fonts/19140.ttf"))
        val parameter = FreeTypeFontGenerator.FreeTypeFontParameter()
        parameter.characters = FONT_CHARS
        // One parameter object serves all three fonts: sizes 32, 18 and 46. Colour and border
        // colour are shared; border width is 1 for the first two and 1.5 for the title.
        parameter.size = 32
        parameter.minFilter = Texture.TextureFilter.Linear
        parameter.magFilter = Texture.TextureFilter.Linear
        parameter.color = Color.WHITE
        parameter.borderColor = Color(0.21f, 0.24f, 0.31f, 1f)
        parameter.borderWidth = 1f
        fontGame = generator.generateFont(parameter)
        parameter.size = 18
        fontMini = generator.generateFont(parameter)
        parameter.size = 46
        parameter.borderWidth = 1.5f
        fontTitle = generator.generateFont(parameter)
        // The generator is freed only after all three fonts exist; the generated BitmapFonts
        // remain usable.
        generator.dispose()
    }

    fun getLevel(level: Int): LevelModel {
        val path = "level_$level.json"
        // For example, getLevel(3) reads levels/level_3.json. A missing file makes the read throw.
        val str = Gdx.files.internal("levels/$path").readString()
        return Gson().fromJson(str, LevelModel::class.java)
    }

    fun getWorld(world: Int): WorldModel {
        val path = "world_$world.json"
        val str = Gdx.files.internal("levels/$path").readString()
        return Gson().fromJson(str, WorldModel::class.java)
    }

    fun getTexture(str: String): Texture? {
        // Returns null for unknown names, including a prefixed name such as "textures/black.png".
        return if (mTextureMap.containsKey(str))
            mTextureMap[str]
        else
            null
    }

    fun getTextureRegion(str: String): TextureRegion? {
        return if (mTextureMap.containsKey(str))
            // Wraps the whole texture in a new region on each call.
            TextureRegion(mTextureMap.getValue(str))
        else
            null
    }

    fun getTextureRegion(str: String, atlas: Int): TextureRegion? {
        return if (mAtlasMap.containsKey(atlas))
            // findRegion also yields null when the atlas lacks that region name.
            mAtlasMap.getValue(atlas).findRegion(str)
        else
            null
    }

}
