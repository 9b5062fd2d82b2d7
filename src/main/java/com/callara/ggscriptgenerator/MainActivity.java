package com.callara.ggscriptgenerator;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import ads.AdManager;

import adsdk.BannerView;

import com.callara.ggscriptgenerator.history.ScriptHistoryHelper;
import com.callara.ggscriptgenerator.history.ScriptHistoryItem;
import com.callara.ggscriptgenerator.models.MenuItemData;
import com.callara.ggscriptgenerator.settings.SettingsActivity;

import entries.MenuItemEntry;
import files.FileActionListener;
import utils.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the script's name and menu count, its options, one form a menu, and the
 * generator that turns them into a Lua script.
 */
public class MainActivity extends LocalizedActivity {

    public MainActivityHelper fileManager;
    public MainActivityHelper toastFileManager;
    public MainActivityHelper notifier;
    public RewardTracker rewardTracker;
    public AdManager adManager;
    public File pendingFile;
    public String licenseExpiry;
    public final ArrayList<MenuItemData> menuItems = new ArrayList<>();

    public ScrollView scrollContainer;
    public EditText scriptNameInput;
    public EditText secondaryInput;
    public LinearLayout menuItemContainer;
    public Button secondaryButton;
    public CheckBox welcomeCheckBox;
    public EditText welcomeMessageInput;
    public CheckBox encodeCheckBox;
    public CheckBox targetPackageCheckBox;
    public LinearLayout targetPackageLayout;
    public EditText targetPackageInput;
    public CheckBox obfuscateCheckBox;
    public Spinner obfuscationLevelSpinner;
    public CheckBox expiryCheckBox;
    public Button toolbarButton;
    public TextView welcomeDescLabel;
    public CheckBox multiChoiceCheckBox;
    public LinearLayout optionsContainer;
    public TextView helpLink;
    public TextView fileNameLabel;
    public TextView antiTamperLabel;
    public TextView multiChoiceLabel;

    private boolean escapeStrings;

    @Override
    public void onCreate(Bundle bundle) {
        android.content.SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.contains("dark_mode")) {
            AppCompatDelegate.setDefaultNightMode(settings.getBoolean("dark_mode", false)
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (settings.getBoolean("use_old_design", false)) {
            setTheme(R.style.AppTheme_Old);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        if (settings.getBoolean("pro_toolbar_icon", false) && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.drawable.ic_pro_feature);
        }
        fileManager = toastFileManager = notifier = new MainActivityHelper(this);
        rewardTracker = new RewardTracker(getSharedPreferences("reward_prefs", Context.MODE_PRIVATE));

        scrollContainer = findViewById(R.id.scrollContainer);
        scriptNameInput = findViewById(R.id.scriptNameInput);
        secondaryInput = findViewById(R.id.secondaryInput);
        menuItemContainer = findViewById(R.id.menuItemContainer);
        secondaryButton = findViewById(R.id.secondaryButton);
        welcomeCheckBox = findViewById(R.id.welcomeCheckBox);
        welcomeMessageInput = findViewById(R.id.welcomeMessageInput);
        encodeCheckBox = findViewById(R.id.encodeCheckBox);
        targetPackageCheckBox = findViewById(R.id.targetPackageCheckBox);
        targetPackageLayout = findViewById(R.id.targetPackageLayout);
        targetPackageInput = findViewById(R.id.targetPackageInput);
        obfuscateCheckBox = findViewById(R.id.obfuscateCheckBox);
        obfuscationLevelSpinner = findViewById(R.id.obfuscationLevelSpinner);
        expiryCheckBox = findViewById(R.id.expiryCheckBox);
        toolbarButton = findViewById(R.id.toolbarButton);
        welcomeDescLabel = findViewById(R.id.welcomeDescLabel);
        multiChoiceCheckBox = findViewById(R.id.multiChoiceCheckBox);
        optionsContainer = findViewById(R.id.optionsContainer);
        helpLink = findViewById(R.id.helpLink);
        fileNameLabel = findViewById(R.id.fileNameLabel);
        antiTamperLabel = findViewById(R.id.antiTamperLabel);
        multiChoiceLabel = findViewById(R.id.multiChoiceHelp);

        View createMenusButton = findViewById(R.id.createMenusButton);
        createMenusButton.setOnClickListener(new MainClickListener(this, 0));
        welcomeCheckBox.setOnClickListener(new MainClickListener(this, 1));
        secondaryButton.setOnClickListener(new MainClickListener(this, 2));
        helpLink.setOnClickListener(new MainClickListener(this, 3));
        encodeCheckBox.setOnClickListener(new MainClickListener(this, 4));
        targetPackageCheckBox.setOnClickListener(new MainClickListener(this, 5));
        findViewById(R.id.scriptNameLabel).setOnClickListener(new MainClickListener(this, 6));
        findViewById(R.id.advancedSettingsLabel).setOnClickListener(new MainClickListener(this, 6));
        findViewById(R.id.multiChoiceLabel).setOnClickListener(new MainClickListener(this, 6));
        obfuscateCheckBox.setOnClickListener(new MainClickListener(this, 7));
        expiryCheckBox.setOnClickListener(new MainClickListener(this, 8));
        toolbarButton.setOnClickListener(new MainClickListener(this, 9));
        TextView appsText = findViewById(R.id.appsText);
        appsText.setOnClickListener(new LicenseClickListener(this, findViewById(R.id.appsLayout), appsText, 0));

        adManager = new AdManager(this, rewardTracker.prefs);
        adManager.loadAd();
        if (!ActivityUtils.isPremium(this)) {
            adManager.bannerView = new BannerView(this);
            adManager.bannerView.setAdSize(adManager.computeAdSize());
            ((FrameLayout) findViewById(R.id.adContainer)).addView(adManager.bannerView);
        }

        long historyId = getIntent().getLongExtra("history_id", HistoryActivity.NO_ID);
        ScriptHistoryItem item = null;
        if (historyId != HistoryActivity.NO_ID) {
            try (ScriptHistoryHelper history = new ScriptHistoryHelper(this)) {
                item = history.getById(historyId);
            }
        }
        if (item != null) {
            // The premium options come back only for a premium user, as their check boxes allow.
            boolean premium = ActivityUtils.isPremium(this);
            scriptNameInput.setText(item.fileName);
            secondaryInput.setText(String.valueOf(item.menuCount));
            multiChoiceCheckBox.setChecked(item.isMultiChoice);
            welcomeCheckBox.setChecked(premium && item.hasWelcome);
            welcomeMessageInput.setVisibility(welcomeCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            targetPackageCheckBox.setChecked(premium && item.hasPackageCheck);
            targetPackageLayout.setVisibility(targetPackageCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            expiryCheckBox.setChecked(premium && item.hasExpiry);
            toolbarButton.setVisibility(expiryCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            createMenusButton.performClick();
        }
    }

    /**
     * Adds the form of menu number index to menuItemContainer and its data to menuItems.
     */
    public void addMenuItemView(int index) {
        View form = LayoutInflater.from(this).inflate(R.layout.item_menu, menuItemContainer, false);
        ((TextView) form.findViewById(R.id.menuTitle)).setText("Menü " + index);
        MenuItemData data = new MenuItemData(form.findViewById(R.id.menuNameInput), form.findViewById(R.id.searchValueInput),
                form.findViewById(R.id.dataTypeSpinner), form.findViewById(R.id.actionSpinner), form.findViewById(R.id.newValueInput),
                form.findViewById(R.id.memoryRangeSpinner), form.findViewById(R.id.mathOperationSpinner),
                form.findViewById(R.id.operationValueInput), form.findViewById(R.id.maxResultsInput));
        data.offsetCheckBox = form.findViewById(R.id.offsetCheckBox);
        data.offsetValueEt = form.findViewById(R.id.offsetValueInput);
        data.offsetTypeSpinner = form.findViewById(R.id.offsetTypeSpinner);
        data.offsetActionSpinner = form.findViewById(R.id.offsetActionSpinner);
        data.offsetNewValueEt = form.findViewById(R.id.offsetNewValueInput);
        data.offsetContainer = form.findViewById(R.id.offsetContainer);
        data.offsetNewValueContainer = form.findViewById(R.id.offsetNewValueContainer);
        data.offsetCheckBox.setOnClickListener(new HistoryClickListener(data.offsetContainer, 1, data.offsetCheckBox));
        TextView moreLink = form.findViewById(R.id.moreLink);
        moreLink.setOnClickListener(new HistoryClickListener(form.findViewById(R.id.advancedContainer), 2, moreLink));
        data.offsetActionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, data.offsetNewValueContainer));
        menuItemContainer.addView(form);
        menuItems.add(data);
    }

    /**
     * Writes the script for the tool's gg API from the form.
     */
    public String buildScript() {
        int level = obfuscateCheckBox.isChecked() ? obfuscationLevelSpinner.getSelectedItemPosition() : -1;
        escapeStrings = level >= 1;
        String name = scriptNameInput.getText().toString().trim();
        StringBuilder sb = new StringBuilder("-- ").append(name).append('\n');
        if (welcomeCheckBox.isChecked()) {
            sb.append("gg.alert(").append(lua(welcomeMessageInput.getText().toString())).append(")\n");
        }
        if (targetPackageCheckBox.isChecked()) {
            String pkg = targetPackageInput.getText().toString().trim();
            sb.append("if gg.getTargetPackage() ~= ").append(lua(pkg)).append(" then\n  gg.alert(")
                    .append(lua("Bu script yalnızca " + pkg + " için çalışır")).append(")\n  os.exit()\nend\n");
        }
        if (expiryCheckBox.isChecked() && licenseExpiry != null) {
            sb.append("if os.date(\"%Y-%m-%d\") > ").append(lua(licenseExpiry)).append(" then\n  gg.alert(")
                    .append(lua("Scriptin süresi doldu")).append(")\n  os.exit()\nend\n");
        }
        List<String> names = new ArrayList<>();
        List<String> functions = new ArrayList<>();
        int count = menuItems.size();
        for (int i = 0; i < count; i++) {
            MenuItemEntry e = menuItems.get(i).toMenuItem();
            names.add(lua(e.menuName));
            functions.add("menu" + (i + 1));
            appendMenu(sb, i + 1, e);
        }
        names.add(lua("Çıkış"));
        boolean multi = multiChoiceCheckBox.isChecked();
        sb.append("\nlocal menus = {").append(String.join(", ", functions)).append("}\n\nfunction main()\n")
                .append("  local c = gg.").append(multi ? "multiChoice" : "choice").append("({").append(String.join(", ", names))
                .append("})\n  if c == nil then return end\n");
        if (multi) {
            sb.append("  if c[").append(count + 1).append("] then os.exit() end\n")
                    .append("  for i = 1, ").append(count).append(" do\n    if c[i] then menus[i]() end\n  end\n");
        } else {
            sb.append("  if c == ").append(count + 1).append(" then os.exit() end\n  menus[c]()\n");
        }
        sb.append("end\n\n-- Menü, aracın simgesine her dokunuşta açılır.\nmain()\nwhile true do\n")
                .append("  if gg.isVisible(true) then\n    gg.setVisible(false)\n    main()\n  end\n  gg.sleep(100)\nend\n");
        String script = sb.toString();
        if (level >= 0) {
            StringBuilder stripped = new StringBuilder();
            for (String line : script.split("\n")) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty() && !trimmed.startsWith("--")) {
                    stripped.append(trimmed).append('\n');
                }
            }
            script = stripped.toString();
        }
        if (encodeCheckBox.isChecked() || level == 2) {
            script = "-- " + name + "\nload(\"" + decimalEscapes(script) + "\")()\n";
        }
        return script;
    }

    private void appendMenu(StringBuilder sb, int index, MenuItemEntry e) {
        String type = "gg.TYPE_" + e.dataType;
        sb.append("\n-- ").append(e.menuName.replace('\n', ' ')).append("\nfunction menu").append(index).append("()\n");
        if (!"ALL".equals(e.memoryRange)) {
            sb.append("  gg.setRanges(").append(region(e.memoryRange)).append(")\n");
        }
        sb.append("  gg.clearResults()\n  gg.searchNumber(").append(lua(e.searchValue)).append(", ").append(type).append(")\n")
                .append("  local r = gg.getResults(").append(e.maxResults).append(")\n");
        if (e.useOffset) {
            String offsetType = "gg.TYPE_" + e.offsetType;
            sb.append("  local t = {}\n  for i, v in ipairs(r) do\n    t[i] = {address = v.address + ").append(e.offsetValue)
                    .append(", flags = ").append(offsetType).append("}\n  end\n");
            if (e.offsetAction == 0) {
                sb.append("  t = gg.getValues(t)\n  local s = {}\n  for i, v in ipairs(t) do s[i] = tostring(v.value) end\n")
                        .append("  gg.toast(table.concat(s, \", \"))\n");
            } else {
                sb.append("  for i, v in ipairs(t) do\n    v.value = ").append(lua(e.offsetNewValue));
                sb.append(e.offsetAction == 2 ? "\n    v.freeze = true\n  end\n  gg.addListItems(t)\n" : "\n  end\n  gg.setValues(t)\n");
            }
        } else if (e.actionType == 0) {
            sb.append("  gg.toast(#r .. ").append(lua(" sonuç bulundu")).append(")\n");
        } else if (e.actionType == 1) {
            sb.append("  gg.editAll(").append(lua(e.newValue)).append(", ").append(type).append(")\n");
        } else if (e.actionType == 2 || e.actionType == 3) {
            if (e.actionType == 3) {
                sb.append("  gg.editAll(").append(lua(e.newValue)).append(", ").append(type).append(")\n")
                        .append("  r = gg.getResults(").append(e.maxResults).append(")\n");
            }
            sb.append("  for i, v in ipairs(r) do v.freeze = true end\n  gg.addListItems(r)\n");
        } else {
            String op = new String[]{"+", "+", "-", "*", "/"}[e.mathOperation];
            sb.append("  for i, v in ipairs(r) do v.value = v.value ").append(op).append(" tonumber(")
                    .append(lua(e.operationValue)).append(") end\n  gg.setValues(r)\n");
        }
        sb.append("end\n");
    }

    private static String region(String range) {
        switch (range) {
            case "Ca": return "gg.REGION_C_ALLOC";
            case "Cd": return "gg.REGION_C_DATA";
            case "A": return "gg.REGION_ANONYMOUS";
            case "Jh": return "gg.REGION_JAVA_HEAP";
            case "J": return "gg.REGION_JAVA";
            case "S": return "gg.REGION_STACK";
            case "Ashmem": return "gg.REGION_ASHMEM";
            default: return "gg.REGION_OTHER";
        }
    }

    /**
     * A typed text as a Lua string literal; with medium obfuscation or more, every byte is escaped.
     */
    private String lua(String text) {
        if (escapeStrings) {
            return "\"" + decimalEscapes(text) + "\"";
        }
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    private static String decimalEscapes(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format(java.util.Locale.US, "\\%03d", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Writes the script to the public Downloads folder, records it in the history and offers to
     * open or share it.
     */
    public void saveToDownloads(String content, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(content);
            }
        } catch (IOException e) {
            toastFileManager.showError(getString(R.string.script_gen_error_msg) + e.getMessage());
            return;
        }
        ScriptHistoryItem item = new ScriptHistoryItem();
        item.fileName = fileName;
        item.createdAt = System.currentTimeMillis();
        item.menuCount = menuItems.size();
        item.isMultiChoice = multiChoiceCheckBox.isChecked();
        item.hasPackageCheck = targetPackageCheckBox.isChecked();
        item.hasExpiry = expiryCheckBox.isChecked();
        item.hasWelcome = welcomeCheckBox.isChecked();
        try (ScriptHistoryHelper history = new ScriptHistoryHelper(this)) {
            history.add(item);
        }
        new AlertDialog.Builder(this)
                .setTitle("Script kaydedildi")
                .setMessage("İndirilenler/" + fileName)
                .setPositiveButton("Aç", new FileActionListener(fileManager, 0, file))
                .setNeutralButton("Paylaş", new FileActionListener(fileManager, 1, file))
                .setNegativeButton("Tamam", null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_history) {
            startActivity(new android.content.Intent(this, HistoryActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new android.content.Intent(this, About.class));
        } else if (id == R.id.action_settings) {
            startActivity(new android.content.Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_language) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.menu_language)
                    .setItems(R.array.languages, new PremiumDialogListener(0, fileManager))
                    .show();
        } else if (id == R.id.action_premium) {
            dialogs.PermissionNotifier.showPremiumPrompt(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
