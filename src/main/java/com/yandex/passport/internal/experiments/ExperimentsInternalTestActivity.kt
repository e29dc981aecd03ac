/*
 * Serves as a debug screen for inspecting and overriding experiments. onCreate pulls the storage,
 * loader, override mapper and schema from the process-wide Dagger component, then hands the
 * activity to listener classes attached to its buttons, toggle and list rows. Each onResume
 * redraws the text dump of the storage and fetches the schema asynchronously, passing the result
 * to ExperimentsListConsumer. Boolean flags are shown in a RecyclerView of FlagWithValue
 * snapshots. Tapping a row opens a dialog whose choice goes through overrideFlag, which writes the
 * override and fetches again. onCreate must run before any other method, because it assigns every
 * lateinit field.
 */
package com.yandex.passport.internal.experiments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.experiments.BooleanFlag
import com.yandex.passport.experiments.ResetOverridesClickListener
import com.yandex.passport.experiments.ExperimentDialogClickListener
import com.yandex.passport.experiments.Flag
import com.yandex.passport.experiments.ExperimentSwitchListener
import com.yandex.passport.experiments.Experiments
import com.yandex.passport.experiments.ErrorLogger
import com.yandex.passport.experiments.ExperimentsLoader
import com.yandex.passport.experiments.ShowMoreClickListener
import com.yandex.passport.experiments.ExperimentsRefreshClickListener
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.experiments.ExperimentsSchemaCallable
import com.yandex.passport.experiments.ExperimentsStorage
import com.yandex.passport.experiments.ExperimentsListConsumer
import com.yandex.passport.experiments.Mapper
import com.yandex.passport.experiments.UpdateTestIdsClickListener
import com.yandex.passport.experiments.ApplyOverrideClickListener
import com.yandex.passport.async.Task
import com.yandex.passport.internal.ui.util.StringUtil

internal class ExperimentsInternalTestActivity : AppCompatActivity() {

    /**
     * Store that updateAll resets and updateExperiments writes single pairs into; its toString is
     * what the dump view shows.
     */
    private lateinit var experiments: ExperimentsStorage
    private lateinit var experimentsDump: TextView
    /**
     * Override map that overrideFlag writes, keyed by the flag key.
     */
    private lateinit var experimentsOverrides: Mapper
    /**
     * Not private, so code outside the activity can read it; it is assigned in onCreate.
     */
    lateinit var experimentsSchema: ExperimentsSchema
    private lateinit var experimentKey: TextView
    private lateinit var experimentValue: TextView
    /**
     * Holds the environment and test ids that this screen displays and edits.
     */
    private lateinit var experimentsNetworkHelper: ExperimentsLoader
    private lateinit var experimentTestIds: TextView
    private lateinit var recycler: RecyclerView
    /**
     * Created with the activity, unlike the lateinit fields, so it already exists when onCreate
     * attaches it to the recycler.
     */
    internal val adapter = FlagsAdapter()

    /**
     * Replaces every stored experiment with an empty set, then redraws the dump so the view
     * matches storage.
     */
    fun updateAll() {
        experiments.updateAll(Experiments.empty())
        showExperimentsDump()
    }

    /**
     * Maps true to TESTING and false to PRODUCTION; onCreate uses the same mapping to set the
     * toggle's initial state.
     */
    fun setTestEnvironment(isTest: Boolean) {
        if (isTest) {
            experimentsNetworkHelper.setEnvironment(Environment.TESTING)
        } else {
            experimentsNetworkHelper.setEnvironment(Environment.PRODUCTION)
        }
    }

    /**
     * An empty key stops here, but an empty value is still stored; afterwards the dump is redrawn
     * and the schema fetched again.
     */
    fun updateExperiments() {
        if (experimentKey.length() == 0) {
            return
        }
        experiments.putValue(experimentKey.text.toString(), experimentValue.text.toString())
        showExperimentsDump()
        fetchExperiments()
    }

    /**
     * Normalizes the typed test ids, stores them on the loader and asks it to refresh before
     * closing the screen.
     */
    fun updateTestIds() {
        experimentsNetworkHelper.setTestIds(
            StringUtil.normalizeTestIds(
                experimentTestIds.text.toString()
            )
        )
        experimentsNetworkHelper.refresh()
        finish()
    }

    /**
     * Runs ExperimentsSchemaCallable through Task's async() and subscribe, sending the result to
     * ExperimentsListConsumer and any error to ErrorLogger.
     */
    private fun fetchExperiments() {
        Task.fromCallable(ExperimentsSchemaCallable(this)).async().subscribe(
            ExperimentsListConsumer(
                this
            ), ErrorLogger
        )
    }

    private fun showExperimentsDump() {
        experimentsDump.text = experiments.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lateinit fields must be assigned before any listener below can fire and read them.
        val daggerComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        experiments = daggerComponent.experimentsHolder
        experimentsNetworkHelper = daggerComponent.experimentsLoader
        experimentsOverrides = daggerComponent.experimentsOverrides
        experimentsSchema = daggerComponent.experimentsSchema
        // setContentView must come before every findViewById that follows.
        setContentView(R.layout.passport_inernal_test_activity)
        experimentsDump =
            findViewById(R.id.passport_experiments_dump)
        experimentKey =
            findViewById(R.id.passport_experiment_key)
        experimentValue =
            findViewById(R.id.passport_experiment_value)
        val updateExperimentsButton: View =
            findViewById(R.id.passport_experiments_update_key_button)
        updateExperimentsButton.setOnClickListener(
            ApplyOverrideClickListener(this)
        )
        val clearCacheButton: View =
            findViewById(R.id.passport_experiments_clear_cache_button)
        clearCacheButton.setOnClickListener(ResetOverridesClickListener(this))

        val passportExperimentsEnvironmentButton: ToggleButton =
            findViewById(R.id.passport_experiments_environment_button)
        passportExperimentsEnvironmentButton.setOnCheckedChangeListener(
            ExperimentSwitchListener(this)
        )
        // The listener is attached first, so setting isChecked here invokes
        // ExperimentSwitchListener whenever the value differs from the toggle's current state.
        passportExperimentsEnvironmentButton.isChecked =
            experimentsNetworkHelper.environment == Environment.TESTING
        experimentTestIds =
            findViewById(R.id.passport_experiment_test_ids)
        // Prefills the field with the loader's current test ids, so updateTestIds can resubmit
        // them unchanged.
        experimentTestIds.text = experimentsNetworkHelper.testIds
        val passportUpdateFromNetwork: View =
            findViewById(R.id.passport_experiments_network_update_button)
        passportUpdateFromNetwork.setOnClickListener(
            UpdateTestIdsClickListener(
                this
            )
        )

        val moreButton = findViewById<Button>(R.id.button_more)
        val moreLayout = findViewById<ViewGroup>(R.id.layout_more)
        moreButton.setOnClickListener(ShowMoreClickListener(moreLayout, moreButton))

        recycler = findViewById(R.id.recycler_flags)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Fixed size tells RecyclerView that adapter changes don't resize it.
        recycler.setHasFixedSize(true)
        // Nested scrolling is turned off, so the list does not take part in nested scroll with its
        // parent.
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * This runs on the first start after onCreate and on every return, so the dump and list are
     * refreshed each time.
     */
    override fun onResume() {
        super.onResume()
        showExperimentsDump()
        fetchExperiments()
    }

    /**
     * Snapshot of one flag's value and override state at creation time; later overrides need a new
     * snapshot to show.
     */
    internal class FlagWithValue<T : Any>(
        val flag: Flag<T>,
        val value: T,
        val overridden: Boolean
    ) {
        companion object {

            /**
             * Reads both the value and the override presence from the schema at the moment of the
             * call.
             */
            fun <T : Any> create(flag: Flag<T>, experimentsSchema: ExperimentsSchema) =
                FlagWithValue(flag, experimentsSchema.getValue(flag), experimentsSchema.hasOverride(flag))
        }
    }

    /**
     * Only boolean flags are supported; any other flag type throws IllegalArgumentException during
     * view type lookup.
     */
    internal inner class FlagsAdapter : RecyclerView.Adapter<FlagViewHolder<*>>() {

        private val items = ArrayList<FlagWithValue<*>>()

        override fun onCreateViewHolder(container: ViewGroup, viewType: Int): FlagViewHolder<*> {
            return when (viewType) {
                TYPE_BOOLEAN -> {
                    val itemView = LayoutInflater.from(container.context)
                        .inflate(R.layout.passport_item_boolean_flag, container, false)
                    BooleanFlagViewHolder(itemView)
                }
                else -> throw IllegalArgumentException("Unknown flag type")
            }
        }

        override fun onBindViewHolder(holder: FlagViewHolder<*>, position: Int) {
            when (getItemViewType(position)) {
                // getItemViewType returns TYPE_BOOLEAN only for a BooleanFlag, and this cast
                // relies on that.
                TYPE_BOOLEAN -> (holder as BooleanFlagViewHolder).bind(items[position] as FlagWithValue<Boolean>)
                else -> throw IllegalArgumentException("Unknown flag type")
            }
        }

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            // The row type comes from the flag's class, so an unsupported flag fails here, before
            // any holder is created.
            return when (items[position].flag) {
                is BooleanFlag -> TYPE_BOOLEAN
                else -> throw IllegalArgumentException("Unknown flag type")
            }
        }

        /**
         * Replaces the whole list and redraws every row, with no per-item diff.
         */
        fun setItems(newItems: List<FlagWithValue<*>>) {
            this.items.clear()
            this.items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    internal abstract class FlagViewHolder<T : Any>(item: View) : RecyclerView.ViewHolder(item) {
        abstract fun bind(flagWithValue: FlagWithValue<T>)
    }

    /**
     * Inner class, so overrideFlag can reach the activity's experimentsOverrides and
     * fetchExperiments.
     */
    internal inner class BooleanFlagViewHolder(item: View) : FlagViewHolder<Boolean>(item) {

        private val textKey: TextView = item.findViewById(R.id.text_key)
        private val textCurrentValue: TextView = item.findViewById(R.id.text_current_value)
        /**
         * Assigned in bind; the click listener registered in init receives this holder, so a click
         * before binding would find it unset.
         */
        lateinit var currentItem: FlagWithValue<Boolean>

        init {
            item.setOnClickListener(ExperimentsRefreshClickListener(this))
        }

        fun showFlagDialog(flagWithValue: FlagWithValue<Boolean>) {
            // mapOf keeps insertion order, so dialog positions map to true, false and Don't
            // override in that order; the last choice carries null.
            val options = mapOf(
                "true" to true,
                "false" to false,
                "Don't override" to null
            )

            AlertDialog.Builder(itemView.context)
                .setTitle(flagWithValue.flag.key)
                .setItems(
                    options.keys.toTypedArray(),
                    ExperimentDialogClickListener(
                        this,
                        flagWithValue,
                        options
                    )
                )
                .show()
        }

        /**
         * Overridden rows show just the value, while others show the effective value in brackets,
         * e.g. "Don't override (false)".
         */
        override fun bind(flagWithValue: FlagWithValue<Boolean>) {
            currentItem = flagWithValue
            textKey.text = flagWithValue.flag.key
            textCurrentValue.text = if (flagWithValue.overridden) {
                "${flagWithValue.value}"
            } else {
                "Don't override (${flagWithValue.value})"
            }
        }

        /**
         * Stores the serialized value, a null choice included, under the flag key, then fetches
         * the schema again.
         */
        fun overrideFlag(flag: Flag<Boolean>, value: Boolean?) {
            experimentsOverrides.put(flag.key, flag.serialize(value))
            fetchExperiments()
        }
    }

    companion object {
        /**
         * The only view type the adapter creates or binds.
         */
        const val TYPE_BOOLEAN = 1
    }
}
