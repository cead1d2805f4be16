/*
 * Collects shared helpers for the Starflower Garden mod: reflective scanning of static registry
 * holders, a space-swim replacement for player travel, distance and chunk-circle tests, random,
 * colour, hash and easing maths, icosphere and circle point sets for particles, and helpers for
 * charging and weakening mob effects. The object also holds shared state. server must be assigned
 * before broadcast runs. The flower, mushroom and starflower collections start empty here and
 * decide what findAllFlowersPositions matches. ICO_SPHERES and FLAT_CIRCLE are built once, when
 * the object is first loaded.
 */
package com.fennetec.starflower_garden.util

import com.fennetec.starflower_garden.common.SpaceSwim
import com.fennetec.starflower_garden.common.blocks.StarflowerBlock
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.mixins.LivingEntityAccessor
import com.fennetec.starflower_garden.mixins.MobEffectInstanceAccessor
import com.fennetec.starflower_garden.storage.StarflowerGardenDimensionData
import java.lang.reflect.Modifier
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Holder
import net.minecraft.core.SectionPos
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.RandomSource
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MoverType
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.FlowerBlock
import net.minecraft.world.level.block.MushroomBlock
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.client.model.generators.ModelBuilder
import net.neoforged.neoforge.registries.DeferredBlock
import net.neoforged.neoforge.registries.DeferredItem
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

object Util {
	/**
	 * Must be assigned before broadcast is called; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var server: MinecraftServer
	/**
	 * Scans only the fields declared on clazz itself, not inherited ones, and picks the static
	 * fields whose declared type is fieldType or a subtype. Each one is read with get(null), since
	 * static fields need no receiver. Kotlin object properties are backed by static fields, so an
	 * object's class can be passed here. An IllegalAccessException is rethrown as an unchecked
	 * RuntimeException.
	 */
	fun <T> forEachStaticFieldValue(clazz: Class<*>, fieldType: Class<T>, action: (T) -> Unit) {
		for (field in clazz.declaredFields) {
			if (fieldType.isAssignableFrom(field.type) && Modifier.isStatic(field.modifiers)) {
				try {
					field.isAccessible = true
					val value = fieldType.cast(field.get(null))
					action(value)
				} catch (e: IllegalAccessException) {
					throw RuntimeException(e)
				}
			}
		}
	}
	/**
	 * Same scan as forEachStaticFieldValue, but the values are gathered into a LinkedHashSet. Two
	 * fields that hold the same instance therefore yield one entry, and iteration follows the
	 * order of declaredFields, which the JVM does not specify.
	 */
	fun <T> getStaticFieldsValues(clazz: Class<*>, fieldType: Class<T>): Set<T> {
		val result = mutableSetOf<T>()

		for (field in clazz.declaredFields) {
			if (fieldType.isAssignableFrom(field.type) && Modifier.isStatic(field.modifiers)) {
				try {
					field.isAccessible = true
					val value = fieldType.cast(field.get(null))
					result.add(value)
				} catch (e: IllegalAccessException) {
					throw RuntimeException(e)
				}
			}
		}
		return result
	}
	fun forEachBlockFromStaticDeferredRegistries(clazz: Class<*>, action: (Block) -> Unit) {
		for (deferredBlock in getStaticFieldsValues(clazz, DeferredBlock::class.java)) {
			val block = deferredBlock.get()
			action(block)
		}
	}
	/**
	 * Resolves every DeferredBlock on clazz and keeps only the StarflowerBlock instances, in the
	 * set's iteration order. Blocks of any other type are silently skipped.
	 */
	fun getStarflowersFromStaticDeferredRegistries(clazz: Class<*>) = mutableListOf<StarflowerBlock>().also { list ->
		forEachBlockFromStaticDeferredRegistries(clazz) { block -> if (block is StarflowerBlock) list.add(block) }
	}.toTypedArray()
	fun forEachItemFromStaticDeferredRegistries(clazz: Class<*>, action: (Item) -> Unit) {
		for (deferredItem in getStaticFieldsValues(clazz, DeferredItem::class.java)) {
			val item = deferredItem.get()
			action(item)
		}
	}
	/**
	 * Resolves each holder with get(), so it must run after registration has filled the holders.
	 * The result is a fresh set of the registered blocks.
	 */
	fun getBlocksFromStaticDeferredRegistries(clazz: Class<*>) = getStaticFieldsValues(clazz, DeferredBlock::class.java)
		.map { it.get() }.toSet()

	fun getItemsFromStaticDeferredRegistries(clazz: Class<*>) = getStaticFieldsValues(clazz, DeferredItem::class.java)
		.map { it.get() }.toSet()
	/**
	 * Replaces vanilla travel while the player is space-swimming and returns untouched otherwise,
	 * so normal movement still runs. Per tick, the old velocity is damped, thrust is added along a
	 * camera-relative basis built from the look vector, the player is moved, and the vanilla
	 * travel is cancelled so it does not move the player a second time.
	 */
	fun handlePlayerTravelMixin(player: Player, input: Vec3, ci: CallbackInfo) {
		if (!SpaceSwim.isSpaceSwimming(player)) return

		val playerAccessor = player as LivingEntityAccessor
		// Jump gives +1 and sneak gives −1 after the subtraction below, so holding both cancels
		// out to 0 vertical thrust.
		var upMove = if (playerAccessor.getJumping()) 1.0 else 0.0
		val downMove = if (player.isShiftKeyDown) 1.0 else 0.0
		var velocity = player.deltaMovement

		// Keeps 90% of last tick's velocity. Without input, the speed therefore decays
		// geometrically, for example 1.0 becomes 0.9 and then 0.81.
		velocity = velocity.scale(0.9)
		upMove -= downMove

		val forward = player.lookAngle.normalize()
		val worldUp = Vec3(0.0, 1.0, 0.0)

		// When looking almost straight up or down, forward × worldUp is close to a zero vector and
		// its direction is unstable. A horizontal forward built from yaw alone gives a stable
		// right vector instead.
		val right = if (Math.abs(forward.y) > 0.999999) { // looking almost vertically
			// Use player's yaw to create the right vector
			Vec3.directionFromRotation(0f, player.yRot).cross(worldUp).normalize()
		} else {
			forward.cross(worldUp).normalize()
		}

		// Completes an orthogonal basis, so up tilts with the camera instead of always pointing
		// along world Y.
		val up = right.cross(forward).normalize()


		// Thrust scales with the movement-speed attribute, so speed effects also speed up
		// swimming. A speed value of 0.1 gives 0.025 added per tick.
		val thrust = player.getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.25

		val inputDirection = input.normalize()

		// input.z drives forward and back along the look direction. input.x is negated because the
		// right vector points opposite to positive strafe input. The result is scaled by thrust
		// after the three axes are combined.
		val force = forward.scale(inputDirection.z)
			.add(right.scale(-inputDirection.x))
			.add(up.scale(upMove))
			.scale(thrust)

		velocity = velocity.add(force)

		player.deltaMovement = velocity
		player.move(MoverType.SELF, velocity)
		// Resetting every tick stops fall damage from building up while the player floats.
		player.resetFallDistance()

		// Any non-zero velocity plays the regular walk animation; a fully still player eases the
		// walk animation toward rest instead.
		val distanceMovedSq = player.deltaMovement.lengthSqr()
		if (distanceMovedSq > 0) {
			player.calculateEntityAnimation(false)
		} else {
			player.walkAnimation.update(0.1f, 0.4f)
		}
		// Cancelling is what suppresses vanilla travel. It runs only on the space-swim path, after
		// the manual move.
		ci.cancel()
	}
	/**
	 * Prefixes the path with "block/" and keeps the namespace, so "ns:rose" becomes
	 * "ns:block/rose".
	 */
	fun toBlockPath(path: ResourceLocation): ResourceLocation = ResourceLocation.fromNamespaceAndPath(
		path.namespace,
		"block/${path.path}"
	)
	/**
	 * Measures from the block's centre (+0.5 on each axis), not from its corner. The test is
	 * inclusive, so a point exactly at distance counts as inside.
	 */
	fun isWithinDistance(pos: Vec3, center: BlockPos, distance: Double): Boolean {
		val dx = pos.x - (center.x + 0.5)
		val dy = pos.y - (center.y + 0.5)
		val dz = pos.z - (center.z + 0.5)
		return dx * dx + dy * dy + dz * dz <= distance * distance
	}
	/**
	 * The integer differences between two block positions equal the centre-to-centre offsets, so
	 * no +0.5 is needed. The comparison against distance² is inclusive.
	 */
	fun isWithinDistance(pos: BlockPos, center: BlockPos, distance: Double): Boolean {
		val dx = pos.x - center.x
		val dy = pos.y - center.y
		val dz = pos.z - center.z
		return dx * dx + dy * dy + dz * dz <= distance * distance
	}
	fun isWithinDistance(pos: Vec3, center: Vec3, distance: Double): Boolean {
		val dx = pos.x - center.x
		val dy = pos.y - center.y
		val dz = pos.z - center.z
		return dx * dx + dy * dy + dz * dz <= distance * distance
	}
	/**
	 * Horizontal-only variant: height is ignored, so any Y within the XZ circle around the block
	 * centre passes.
	 */
	fun isWithinDistanceXZ(pos: Vec3, center: BlockPos, distance: Double): Boolean {
		val dx = pos.x - (center.x + 0.5)
		val dz = pos.z - (center.z + 0.5)
		return dx * dx + dz * dz <= distance * distance
	}
	fun isWithinDistanceXZ(pos: BlockPos, center: BlockPos, distance: Double): Boolean {
		val dx = pos.x - center.x
		val dz = pos.z - center.z
		return dx * dx + dz * dz <= distance * distance
	}
	fun isWithinDistanceXZ(pos: Vec3, center: Vec3, distance: Double): Boolean {
		val dx = pos.x - center.x
		val dz = pos.z - center.z
		return dx * dx + dz * dz <= distance * distance
	}
	fun <T> addOrRemove(set: MutableSet<T>, item: T, addOrRemove: Boolean) {
		if (addOrRemove) set.add(item) else set.remove(item)
	}

	/**
	 * Calls action for every chunk that the horizontal circle reaches. It checks a square of
	 * candidate chunks, ceil(radius/16) chunks out from the centre chunk, and keeps a chunk when
	 * its closest block to the centre lies within radius. For example, radius 20 checks a 5×5 grid
	 * of 25 chunks. The chunk holding the centre always passes, because its closest point is the
	 * centre itself.
	 */
	fun forEachChunkInCircle(center: BlockPos, radius: Double, action: (ChunkPos) -> Unit) {
		val centerChunkX = SectionPos.blockToSectionCoord(center.x)
		val centerChunkZ = SectionPos.blockToSectionCoord(center.z)

		val chunkRadius = ceil(radius / 16.0).toInt()
		val radiusSq = radius * radius

		for (chunkX in (centerChunkX - chunkRadius)..(centerChunkX + chunkRadius)) {
			for (chunkZ in (centerChunkZ - chunkRadius)..(centerChunkZ + chunkRadius)) {
				val minX = chunkX shl 4
				val minZ = chunkZ shl 4
				val maxX = minX + 15
				val maxZ = minZ + 15

				// Closest point in chunk to circle center
				val closestX = center.x.coerceIn(minX, maxX).toDouble()
				val closestZ = center.z.coerceIn(minZ, maxZ).toDouble()

				// The distance is taken from the centre block's corner coordinates, with no +0.5,
				// to the clamped point.
				val dx = closestX - center.x
				val dz = closestZ - center.z

				if (dx * dx + dz * dz <= radiusSq) {
					action(ChunkPos(chunkX, chunkZ))
				}
			}
		}
	}
	/**
	 * Only a Player losing SPACE_SWIM triggers the end notification; other entities and other
	 * effects are ignored.
	 */
	fun onEffectEnd(entity: LivingEntity, effectInstance: MobEffectInstance) {
		if (entity is Player && effectInstance.`is`(StarflowerGardenEffects.SPACE_SWIM)) SpaceSwim.onSpaceSwimStartOrEnd(entity, false)
	}
	/**
	 * True only for 0 ≤ index < size, so an empty array or collection never has an index.
	 */
	fun <T> hasIndex(array: Array<T>, index: Int) = index in 0..<array.size
	fun <T> hasIndex(collection: Collection<T>, index: Int) = index in 0..<collection.size
	/**
	 * Clamps value to the range from min to max, so limitWithin(15, 0, 10) gives 10 and
	 * limitWithin(-3, 0, 10) gives 0. If min is greater than max, the result is always min.
	 */
	fun limitWithin(value: Int, min: Int, max: Int) = min.coerceAtLeast(max.coerceAtMost(value))
	fun limitWithin(value: Float, min: Float, max: Float) = min.coerceAtLeast(max.coerceAtMost(value))
	fun limitWithin(value: Double, min: Double, max: Double) = min.coerceAtLeast(max.coerceAtMost(value))
	/**
	 * The Int variant can only return 0 or 1.
	 */
	fun limitWithin01(value: Int) = limitWithin(value, 0, 1)
	fun limitWithin01(value: Float) = limitWithin(value, 0f, 1f)
	fun limitWithin01(value: Double) = limitWithin(value, 0.0, 1.0)
	/**
	 * 79 ticks at 20 ticks per second.
	 */
	val EFFECT_DURATION = 79 // tick, 3.95 real seconds
	val MAX_EFFECT_CHARGE_S = 30F * 60F // 30 real minutes
	/**
	 * secondsToTicks(1800) gives 36000, and the extra 19 makes 36019 ticks.
	 */
	val MAX_EFFECT_CHARGE_T = secondsToTicks(MAX_EFFECT_CHARGE_S) + 19
	/**
	 * Sends the message as a system chat line to every player currently in the player list. A null
	 * color leaves the text unstyled. The message is turned into text by string interpolation.
	 */
	fun broadcast(message: Any, color: Int? = null) {
		val textComponent = Component.literal("$message").let {
			if (color != null) it.withColor(color) else it
		}
		for (player in server.playerList.players) player.sendSystemMessage(textComponent)
	}
	val noop: () -> Unit = {}
	val STARFLOWER_COUNT = 15
	val STARFLOWER_COUNT_F = STARFLOWER_COUNT.toFloat()
	/**
	 * Each list is paired with a set holding the same kind of block. findAllFlowersPositions
	 * checks the sets, so a flower has to be added to its set to be found.
	 */
	val REGULAR_FLOWERS = mutableListOf<FlowerBlock>()
	val REGULAR_FLOWERS_SET = mutableSetOf<FlowerBlock>()
	val MUSHROOMS = mutableListOf<MushroomBlock>()
	val MUSHROOMS_SET = mutableSetOf<MushroomBlock>()
	val STARFLOWERS = mutableListOf<StarflowerBlock>()
	val STARFLOWERS_SET = mutableSetOf<StarflowerBlock>()
	/**
	 * Builds the value with maker, runs decider on it with the value as receiver, and returns that
	 * same value.
	 */
	inline fun <T> make(maker: () -> T, decider: T.() -> Unit): T {
		val item = maker()
		item.decider()
		return item
	}
	inline fun <T> make(maker: () -> T): T {
		return maker()
	}
	/**
	 * Returns true with probability 1/oneIn; oneIn(4) is true about 25% of the time. Zero or
	 * negative values throw IllegalArgumentException.
	 */
	fun oneIn(oneIn: Int): Boolean {
		require(oneIn > 0) { "Chance must be greater than 0." }
		return Random.nextInt(oneIn) == 0
	}
	/**
	 * chance 0.0 never passes and 1.0 always passes, because nextDouble is below 1. Values outside
	 * 0..1 throw.
	 */
	fun chance(chance: Double): Boolean {
		require(chance in 0.0..1.0) { "Chance must be between 0.0 and 1.0." }
		return Random.nextDouble() < chance
	}
	/**
	 * Unlike oneIn, values below 1 do not throw: they always return true.
	 */
	fun oneInChance(chance: Int): Boolean {
		if (chance < 1) return true
		return Random.nextInt(chance) == 0
	}
	/**
	 * Probability is 1/chance, so 2.5 gives 40%. Any chance below 1 makes 1/chance exceed 1, so
	 * the result is always true.
	 */
	fun oneInChance(chance: Float): Boolean {
		require(chance > 0f) { "Chance must be greater than 0." }
		return Random.nextFloat() < (1f / chance)
	}
	/**
	 * Returns the full cube of (2·range+1)³ positions; range 2 gives 125. A negative range gives
	 * an empty list.
	 */
	fun getAllPositionsInRange(center: BlockPos, range: Int): List<BlockPos> {
		val positions = mutableListOf<BlockPos>()
		for (x in -range..range) {
			for (y in -range..range) {
				for (z in -range..range) {
					positions.add(center.offset(x, y, z))
				}
			}
		}
		return positions
	}
	/**
	 * Scans the cube of side 2·ceil(radius)+1 and keeps the offsets within radius. For radius 1.5,
	 * the cube is 5×5×5 and 19 positions remain: the centre, 6 face neighbours and 12 edge
	 * neighbours, since the corners have squared length 3, above 2.25.
	 */
	fun getAllPositionsInRadius(center: BlockPos, radius: Double): List<BlockPos> {
		val positions = mutableListOf<BlockPos>()
		val range = ceil(radius).toInt()

		for (x in -range..range) {
			for (y in -range..range) {
				for (z in -range..range) {
					val pos = center.offset(x, y, z)
					if (isWithinDistance(pos, center, radius)) {
						positions.add(pos)
					}
				}
			}
		}
		return positions
	}
	fun findAllFlowersPositions(level: Level, center: BlockPos, radius: Double): List<BlockPos> {
		return getAllPositionsInRadius(center, radius).filter {
			val block = level.getBlockState(it).block
			block in REGULAR_FLOWERS_SET || block in STARFLOWERS_SET
		}
	}
	fun isGrassOrMycelium(state: BlockState) = state.`is`(Blocks.GRASS_BLOCK) || state.`is`(Blocks.MYCELIUM)
	fun isGrassOrMycelium(block: Block) = block == Blocks.GRASS_BLOCK || block == Blocks.MYCELIUM
	/**
	 * With airCheck on, a grass or mycelium block counts only if the block above is air; the air
	 * test runs first and short-circuits. With above true, the positions returned are the blocks
	 * above, where something could be placed.
	 */
	fun findAllGrassOrMyceliumWithAirAbovePositions(level: Level, center: BlockPos, radius: Double, above: Boolean, airCheck: Boolean = true): List<BlockPos> {
		val grassPos = getAllPositionsInRadius(center, radius).filter {
			if (!airCheck) isGrassOrMycelium(level.getBlockState(it)) else level.getBlockState(it.above()).isAir && isGrassOrMycelium(level.getBlockState(it))
		}
		return if (above) grassPos.map { it.above() } else grassPos
	}
	/**
	 * Shuffles all matching positions and invokes callback on at most maxTimes of them. A maxTimes
	 * of 0 or less does nothing. The air check is always on here. Because the function is inline,
	 * a return inside callback returns from the caller.
	 */
	inline fun forRandomGrassOrMyceliumWithAirAbovePositions(level: Level, center: BlockPos, range: Double, maxTimes: Int, above: Boolean, callback: (BlockPos) -> Unit) {
		val randomizedPos = findAllGrassOrMyceliumWithAirAbovePositions(level, center, range, above).shuffled()
		var doneCount = 0
		for (pos in randomizedPos) {
			if (doneCount >= maxTimes) break
			callback(pos)
			doneCount++
		}
	}
	/**
	 * Strips the prefix and parses the remainder, so a path such as "starflower_tier_7" gives 7.
	 * Any other path throws NumberFormatException.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun getStarflowerTierFromResLoc(resLoc: ResourceLocation) = resLoc.path
		.removePrefix("starflower_tier_")
		.toInt()
	/**
	 * Converts hue in degrees and saturation and lightness in 0..1 to a packed 0xRRGGBB int. c is
	 * the chroma, x the second-largest component and m the lightness offset. For h = 120, s = 1, l
	 * = 0.5: c = 1, x = 0, m = 0, which gives 0x00FF00.
	 */
	fun hslToInt(h: Float, sIn: Float, lIn: Float): Int {
		val s = limitWithin01(sIn)
		val l = limitWithin01(lIn)

		// Wraps any hue, negative ones included, into 0..360; -30 becomes 330.
		val cleanH = ((h % 360f) + 360f) % 360f
		val c = (1f - abs(2f * l - 1f)) * s
		val x = c * (1f - abs((cleanH / 60f) % 2f - 1f))
		val m = l - c / 2f

		// Each 60° sector assigns c and x to a different pair of channels.
		val (r1, g1, b1) = when {
			cleanH < 60f -> Triple(c, x, 0f)
			cleanH < 120f -> Triple(x, c, 0f)
			cleanH < 180f -> Triple(0f, c, x)
			cleanH < 240f -> Triple(0f, x, c)
			cleanH < 300f -> Triple(x, 0f, c)
			else -> Triple(c, 0f, x)
		}

		// The channels are truncated toward zero, so a channel slightly under 1.0 ends up as 254.
		val r = ((r1 + m) * 255f).toInt()
		val g = ((g1 + m) * 255f).toInt()
		val b = ((b1 + m) * 255f).toInt()

		return (r shl 16) or (g shl 8) or b
	}
	/**
	 * Adds 1 to max so that max is included: randomInt(1, 6) returns 1 to 6. min greater than max
	 * throws, because nextInt needs until > min.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun randomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)
	@Suppress("NOTHING_TO_INLINE")
	inline fun randomLong(min: Long, max: Long) = Random.nextLong(min, max + 1)
	/**
	 * Returns a value from min up to, but not including, max, since nextFloat is below 1.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun randomFloat(min: Float, max: Float) = (Random.nextFloat() * (max - min)) + min
	@Suppress("NOTHING_TO_INLINE")
	inline fun randomDouble(min: Double, max: Double) = (Random.nextDouble() * (max - min)) + min
	/**
	 * Deterministic per position, but different positions can collide. For (1, 2, 3) the steps are
	 * 31·18 = 558, then 31·560 = 17360, then 31·17363 = 538253.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun blockPosHash(pos: BlockPos): Long {
		var hash = 17L
		hash = 31 * (hash + pos.x)
		hash = 31 * (hash + pos.y)
		hash = 31 * (hash + pos.z)
		return hash
	}
	/**
	 * Int version of blockPosHash; large coordinates wrap around silently on overflow.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun blockPosHashInt(pos: BlockPos): Int {
		var hash = 17
		hash = 31 * (hash + pos.x)
		hash = 31 * (hash + pos.y)
		hash = 31 * (hash + pos.z)
		return hash
	}
	/**
	 * floorMod keeps the remainder in 0..2x even for negative seeds, and subtracting x shifts it
	 * into -x..x. For seed 10 and x 3: floorMod(10, 7) = 3, so the result is 0.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun seedToRange(seed: Long, x: Int) = (Math.floorMod(seed, (x * 2 + 1).toLong())).toInt() - x
	/**
	 * Takes seed mod 1,000,000 and divides by 999,999 to get a ratio in 0..1, then maps that onto
	 * -x..x, both ends included.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun seedToRange(seed: Long, x: Float) = (Math.floorMod(seed, (1_000_000L)).toFloat() / 999_999F).let {
		(-x) + (it * (2f * x))
	}
	@Suppress("NOTHING_TO_INLINE")
	inline fun seedToRange(seed: Int, x: Int) = Math.floorMod(seed, x * 2 + 1) - x
	@Suppress("NOTHING_TO_INLINE")
	inline fun seedToRange(seed: Int, x: Float) = (Math.floorMod(seed, (1_000_000)).toFloat() / 999_999F).let {
		(-x) + (it * (2f * x))
	}
	/**
	 * Reads the bytes of a packed 0xRRGGBB colour; 0x00FF00 gives "R: 0 G: 255 B: 0". Any alpha
	 * byte is ignored.
	 */
	fun rgbToString(color: Int): String {
		val r = (color shr 16) and 0xFF
		val g = (color shr 8) and 0xFF
		val b = color and 0xFF
		return "R: $r G: $g B: $b"
	}
	/**
	 * Eases x, expected in 0..1, with both endpoints fixed. curve 1 turns 0.5 into 0.25 (ease-in),
	 * and curve −1 turns 0.5 into 0.75 (ease-out). An x outside 0..1 raised to a fractional power
	 * can give NaN.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun curveRatio(x: Float, curve: Float = 0f): Float {
		return if (curve > 0f) {
			x.pow(1f + curve) // exp(ln(x)*(1+curve)) for ease-in
		} else if (curve < 0f) {
			1f - (1f - x).pow(1f - curve) // 1 - exp(ln(1 - x)*(1 - curve)) for ease-out
		} else {
			x
		}
	}

	@Suppress("NOTHING_TO_INLINE")
	inline fun curveRatio(x: Double, curve: Double = 0.0): Double {
		return if (curve > 0.0) {
			x.pow(1.0 + curve) // exp(ln(x)*(1+curve)) for ease-in
		} else if (curve < 0.0) {
			1.0 - (1.0 - x).pow(1.0 - curve) // 1 − exp(ln(1 − x)*(1 − curve)) for ease-out
		} else {
			x
		}
	}

	/**
	 * Interpolates from start to end along the eased ratio: start 10, end 20, x 0.5 and curve 1
	 * give 12.5.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun curveRatio(start: Float, end: Float, x: Float, curve: Float = 0f): Float {
		return start + curveRatio(x, curve) * (end - start)
	}

	@Suppress("NOTHING_TO_INLINE")
	inline fun curveRatio(start: Double, end: Double, x: Double, curve: Double = 0.0): Double {
		return start + curveRatio(x, curve) * (end - start)
	}
	/**
	 * Linear remap of one range onto another: map(5, 0, 10, 100, 200) gives 150. x is not clamped.
	 * When fromMin equals fromMax the division gives NaN or Infinity.
	 */
	fun map(x: Float, fromMin: Float, fromMax: Float, toMin: Float, toMax: Float) = toMin + ((x - fromMin) / (fromMax - fromMin)) * (toMax - toMin)
	fun map(x: Double, fromMin: Double, fromMax: Double, toMin: Double, toMax: Double) = toMin + ((x - fromMin) / (fromMax - fromMin)) * (toMax - toMin)
	/**
	 * The Player overload checks the instabuild ability; the ServerPlayer overload checks creative
	 * mode. Kotlin picks the overload from the argument's static type.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun isSurvivalLike(player: Player) = !player.abilities.instabuild && !player.isSpectator
	@Suppress("NOTHING_TO_INLINE")
	inline fun isSurvivalLike(player: ServerPlayer) = !player.isCreative && !player.isSpectator
	/**
	 * Extends an effect's remaining duration by chargeAmountT ticks, capped at chargeMaxT. With
	 * 100 ticks left and the defaults, the effect is reapplied with 102 ticks. A missing effect
	 * starts from 0 ticks.
	 */
	fun chargeEffect(
		livingEntity: LivingEntity,
		effectType: Holder<MobEffect>,
		amplifier: Int = 0,
		chargeAmountT: Int = 2,
		chargeMaxT: Int = MAX_EFFECT_CHARGE_T,
		ambient: Boolean = true,
		visible: Boolean = false,
		showIcon: Boolean = true
	) {
		val oldDuration = livingEntity.getEffect(effectType)?.duration ?: 0
		val newDuration = min(chargeMaxT, oldDuration + chargeAmountT)
		// An effect already at or above the cap is left unchanged, so a longer duration from
		// elsewhere is never shortened.
		if (chargeMaxT <= oldDuration) return else livingEntity.addEffect(
			MobEffectInstance(
			effectType,
			newDuration, amplifier,
			ambient, visible,
			showIcon
		))
	}
	/**
	 * Uses 20 ticks per second and truncates, so 1.99 s gives 39 ticks.
	 */
	fun secondsToTicks(seconds: Float): Int {
		return (seconds * 20).toInt()
	}
	/**
	 * Maps tiers 1..STARFLOWER_COUNT linearly onto 0..1: tier 1 gives 0, tier 8 gives 0.5 and tier
	 * 15 gives 1.
	 */
	fun getTierRatio(tier: Int): Float {
		return ((tier - 1) / (STARFLOWER_COUNT_F - 1f))
	}
	fun getTierRatioD(tier: Int): Double {
		return ((tier - 1) / (STARFLOWER_COUNT - 1.0))
	}
	/**
	 * Returns only the vertices of a subdivided icosahedron, scaled by radius and shifted to
	 * center; the faces are used only while subdividing. The point count is 10·4ⁿ+2, so 0
	 * subdivisions give 12, 1 gives 42 and 6 gives 40962.
	 */
	fun createIcosphere(subdivisions: Int, radius: Double = 1.0, center: Vec3 = Vec3.ZERO): List<Vec3> {
		require(subdivisions >= 0) { "subdivisions must be >= 0" }

		// The golden ratio. With it, the 12 base vertices form a regular icosahedron.
		val t = (1.0 + sqrt(5.0)) / 2.0

		val vertices = mutableListOf(
			Vec3(-1.0, t, 0.0), Vec3(1.0, t, 0.0), Vec3(-1.0, -t, 0.0), Vec3(1.0, -t, 0.0),
			Vec3(0.0, -1.0, t), Vec3(0.0, 1.0, t), Vec3(0.0, -1.0, -t), Vec3(0.0, 1.0, -t),
			Vec3(t, 0.0, -1.0), Vec3(t, 0.0, 1.0), Vec3(-t, 0.0, -1.0), Vec3(-t, 0.0, 1.0)
		)

		var faces = mutableListOf(
			intArrayOf(0, 11, 5), intArrayOf(0, 5, 1), intArrayOf(0, 1, 7), intArrayOf(0, 7, 10), intArrayOf(0, 10, 11),
			intArrayOf(1, 5, 9), intArrayOf(5, 11, 4), intArrayOf(11, 10, 2), intArrayOf(10, 7, 6), intArrayOf(7, 1, 8),
			intArrayOf(3, 9, 4), intArrayOf(3, 4, 2), intArrayOf(3, 2, 6), intArrayOf(3, 6, 8), intArrayOf(3, 8, 9),
			intArrayOf(4, 9, 5), intArrayOf(2, 4, 11), intArrayOf(6, 2, 10), intArrayOf(8, 6, 7), intArrayOf(9, 8, 1)
		)

		// Normalize onto the sphere
		for (i in vertices.indices) {
			vertices[i] = vertices[i].normalize()
		}

		// Creates the unit-sphere midpoint of an edge once and reuses its index. Neighbouring
		// faces share the edge, and without the cache duplicate vertices would be added.
		fun getMiddlePoint(a: Int, b: Int, cache: MutableMap<Long, Int>): Int {
			val smaller = minOf(a, b)
			val larger = maxOf(a, b)
			// Orders the two indices before packing them into one Long, so edge (a, b) and edge
			// (b, a) map to the same key.
			val key = (smaller.toLong() shl 32) or (larger.toLong() and 0xFFFFFFFFL)
			cache[key]?.let { return it }

			val point = vertices[a].add(vertices[b]).scale(0.5).normalize()
			val index = vertices.size
			vertices.add(point)
			cache[key] = index
			return index
		}

		repeat(subdivisions) {
			// A new cache for each pass, since edge indices from the previous pass no longer
			// describe current edges.
			val cache = mutableMapOf<Long, Int>()
			val newFaces = mutableListOf<IntArray>()

			for (face in faces) {
				val a = getMiddlePoint(face[0], face[1], cache)
				val b = getMiddlePoint(face[1], face[2], cache)
				val c = getMiddlePoint(face[2], face[0], cache)

				// Splits every triangle into three corner triangles and one centre triangle, which
				// quadruples the face count each pass.
				newFaces += intArrayOf(face[0], a, c)
				newFaces += intArrayOf(face[1], b, a)
				newFaces += intArrayOf(face[2], c, b)
				newFaces += intArrayOf(a, b, c)
			}

			faces = newFaces
		}

		return vertices.map { center.add(it.scale(radius)) }
	}
	/**
	 * Points are evenly spaced on a horizontal circle at center.y, starting on the +X axis and
	 * advancing toward +Z. With 4 segments the offsets are (r, 0), (0, r), (−r, 0) and (0, −r).
	 */
	fun createFlatCircle(center: Vec3, radius: Double, segments: Int): List<Vec3> {
		require(segments >= 3) { "segments must be at least 3" }

		val points = mutableListOf<Vec3>()

		for (i in 0 until segments) {
			val angle = (i.toDouble() / segments) * Math.PI * 2.0
			val x = cos(angle) * radius
			val z = sin(angle) * radius
			points.add(Vec3(center.x + x, center.y, center.z + z))
		}

		return points
	}
	/**
	 * Unit-radius point sets for 1 to 6 subdivisions, computed once when Util loads.
	 */
	val ICO_SPHERES = (1..6).associateWith { createIcosphere(it, 1.0) }
	val FLAT_CIRCLE = createFlatCircle(
		Vec3.ZERO,
		1.0,
		128
	)
	val DROPPED_ITEMS_ORIGINAL_Y = mutableMapOf<ItemEntity, Double>()
	val STARFLOWER_IN_BOTTLE = "starflower_in_bottle"
	/**
	 * Multiplies each point by scale and adds it to center, then sends one particle burst per
	 * point. With the unit shapes in ICO_SPHERES or FLAT_CIRCLE, scale acts as the radius. spread
	 * is applied on all three axes.
	 */
	fun spawnParticlesFromCenter(
		level: ServerLevel,
		center: Vec3,
		points: List<Vec3>,
		particle: ParticleOptions,
		spread: Double = 1.0,
		particleSpeed: Double = 1.0,
		scale: Double = 1.0,
		particleCount: Int = 1
	) {
		for (point in points) {
			level.sendParticles(
				particle,
				center.x + point.x * scale,
				center.y + point.y * scale,
				center.z + point.z * scale,
				particleCount,
				spread,
				spread,
				spread,
				particleSpeed
			)
		}
	}
	fun reduceRandomDebuffTier(entity: LivingEntity) {
		val effects = entity.activeEffects
		val negativeEffects = HashSet<MobEffectInstance>()
		effects.forEach { effect ->
			if (effect.effect.value().category == MobEffectCategory.HARMFUL) negativeEffects.add(effect)
		}
		if (negativeEffects.isEmpty()) return
		val effect = negativeEffects.random()
		// The amplifier is lowered in place through the accessor because addEffect merges into the
		// existing instance and would not swap in a lower amplifier. The addEffect call then
		// re-submits the instance with the same values.
		if (effect.amplifier > 0) {
			val newAmplifier = effect.amplifier - 1
			(effect as MobEffectInstanceAccessor).setAmplifier(newAmplifier)
			entity.addEffect(MobEffectInstance(
				effect.effect,
				effect.duration,
				newAmplifier,
				effect.isAmbient,
				effect.isVisible,
				effect.showIcon()
			))
		} else entity.removeEffect(effect.effect)
	}
	/**
	 * Measures from the centre of the block position.
	 */
	fun getMaxTierStarflowerInRange(level: ServerLevel, fromPos: BlockPos): Int {
		return getMaxTierStarflowerInRange(level, fromPos.center)
	}
	/**
	 * Returns the highest tier among stored starflowers whose own tier radius covers fromPos, or 0
	 * if none does. Flowers in unloaded chunks are skipped.
	 */
	fun getMaxTierStarflowerInRange(level: ServerLevel, fromPos: Vec3): Int {
		var maxTier = 0
		for ((flowerPos, data) in StarflowerGardenDimensionData.get(level).flowersBlockPosMap) {
			if (!level.isLoaded(flowerPos)) continue
			if (isWithinDistance(fromPos, flowerPos, data.tierData.effectRadius)) {
				maxTier = max(maxTier, data.tier)
				// STARFLOWER_COUNT is the top tier, so no later flower can raise the result.
				if (maxTier == STARFLOWER_COUNT) break
			}
		}
		return maxTier
	}
	fun addAbsorptionAmount(entity: LivingEntity, amount: Float = 1f) {
		entity.absorptionAmount += amount
	}
	/**
	 * Steps outward from start, which is itself never checked, and returns the last position
	 * before the first one with a collision shape. If the very first step collides, start is
	 * returned. If maxDistance steps all stay clear, the last one reached is returned.
	 */
	fun findLastNonColliding(
		level: Level,
		start: BlockPos,
		direction: Direction,
		maxDistance: Int = 128
	): BlockPos {
		var current = start
		var lastValid = start

		repeat(maxDistance) {
			current = current.relative(direction)
			val shape = level.getBlockState(current).getCollisionShape(level, current)
			if (!shape.isEmpty) {
				return lastValid
			}
			lastValid = current
		}

		return lastValid
	}
	val RAND = RandomSource.create()

	/**
	 * The difference of two uniform floats peaks at 0, so the pitch falls between 0.8 and 1.2 and
	 * clusters around 1.0.
	 */
	@Suppress("NOTHING_TO_INLINE")
	inline fun vanillaRandomPitch(random: RandomSource = RAND): Float {
		return 1f + (random.nextFloat() - random.nextFloat()) * 0.2f
	}
	fun <T : ModelBuilder<T>> scale(transforms: ModelBuilder<T>.TransformsBuilder.TransformVecBuilder, scale: Vec3): ModelBuilder<T>.TransformsBuilder.TransformVecBuilder =
		transforms.scale(scale.x.toFloat(), scale.y.toFloat(), scale.z.toFloat())
	fun <T : ModelBuilder<T>> rotate(transforms: ModelBuilder<T>.TransformsBuilder.TransformVecBuilder, rotation: Vec3): ModelBuilder<T>.TransformsBuilder.TransformVecBuilder =
		transforms.rotation(rotation.x.toFloat(), rotation.y.toFloat(), rotation.z.toFloat())
	fun <T : ModelBuilder<T>> translate(transforms: ModelBuilder<T>.TransformsBuilder.TransformVecBuilder, translation: Vec3): ModelBuilder<T>.TransformsBuilder.TransformVecBuilder =
		transforms.translation(translation.x.toFloat(), translation.y.toFloat(), translation.z.toFloat())
	/**
	 * Opens the transform for one display context, sets only the parts that are not null, and
	 * closes it with end(). The return value is the same builder, so calls can be chained.
	 */
	fun <T : ModelBuilder<T>> scaleRotateTranslate(
		transforms: ModelBuilder<T>.TransformsBuilder,
		scale: Vec3?,
		rotation: Vec3?,
		translation: Vec3?,
		context: ItemDisplayContext
	): ModelBuilder<T>.TransformsBuilder {
		transforms.transform(context).apply {
			// The qualifier is needed because inside this block, scale names the Vec3 parameter
			// and the transform builder also has its own scale method.
			scale?.let { this@Util.scale(this, it) }
			rotation?.let { rotate(this, it) }
			translation?.let { translate(this, it) }
			end()
		}
		return transforms
	}
	/**
	 * Applies the same scale, rotation and translation to every display context whose flag is
	 * true. By default that is all eight contexts.
	 */
	fun <T : ModelBuilder<T>> scaleRotateTranslate(
		transforms: ModelBuilder<T>.TransformsBuilder,
		scale: Vec3?,
		rotation: Vec3?,
		translation: Vec3?,
		thirdPersonRightHand: Boolean = true,
		thirdPersonLeftHand: Boolean = true,
		firstPersonRightHand: Boolean = true,
		firstPersonLeftHand: Boolean = true,
		head: Boolean = true,
		gui: Boolean = true,
		ground: Boolean = true,
		fixed: Boolean = true
	): ModelBuilder<T>.TransformsBuilder {
		if (thirdPersonRightHand) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND)
		if (thirdPersonLeftHand) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.THIRD_PERSON_LEFT_HAND)
		if (firstPersonRightHand) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
		if (firstPersonLeftHand) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.FIRST_PERSON_LEFT_HAND)
		if (head) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.HEAD)
		if (gui) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.GUI)
		if (ground) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.GROUND)
		if (fixed) scaleRotateTranslate(transforms, scale, rotation, translation, ItemDisplayContext.FIXED)
		return transforms
	}
	/**
	 * Only entities outside fluids that have SPACE_SWIM get slow falling. The length of the effect
	 * follows the deepest drop found under the entity and its eight neighbouring columns.
	 */
	fun applySmartFeatherFall(entity: LivingEntity) {
		if (entity.isInFluidType || !entity.hasEffect(StarflowerGardenEffects.SPACE_SWIM)) return
		val origin = entity.blockPosition()
		var maxDistance = 0

		// Checks the 3×3 columns so that standing at a ledge edge still detects the drop beside
		// the entity.
		for (dx in -1..1) {
			for (dz in -1..1) {
				var distance = 0
				var pos = origin.offset(dx, -1, dz) // start 1 block below player
				// Below the world floor every position reads as air, so the probe stops there.
				while (entity.level().isEmptyBlock(pos) && entity.level().isLoaded(pos)) {
					distance++
					pos = pos.below()
				}
				maxDistance = max(maxDistance, distance)
			}
		}

		// Grants 4 ticks per empty block of drop plus 19 ticks. A 10-block drop gives 59 ticks,
		// and solid ground all around gives 19. Calling this every tick keeps the effect refreshed
		// as long as the drop persists.
		val duration = maxDistance * 4 + 19
		entity.addEffect(
			MobEffectInstance(
				MobEffects.SLOW_FALLING,
				duration,
				0,
				true,
				false
			)
		)
	}
}
