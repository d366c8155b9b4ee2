/*
 * Part of the API stand-in (see ApiServer): the endpoints of material: ProdMatBarcode, SaveStockOutMatWH, InventoryCount, MatReturn*, UsingMat*, BlockMatLotNGQry.
 * A label (labels) in stock has Status IN, WHCd and Qty; issuing it to a line moves Qty to IssuedQty (Status OUT once
 * nothing is left), from where it is returned to a warehouse or used on a machine. Material lots (matLots) and the
 * product lots made from them (matProdLots) are what BlockMatLotNGQry shows and blocks.
 */
package pdastub;

import static pdastub.Store.num;
import static pdastub.Store.row;
import static pdastub.Store.saveResult;
import static pdastub.Store.str;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MaterialApi {
    private MaterialApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // A label in WHCd to issue: to the work order (ProdStkOut) or, with MachineCd, to that outsourcing vendor (Outsource).
        server.on("ProdMatBarcode", req -> {
            String code = req.get("Barcode");
            Map<String, Object> label = store.find("labels", "Barcode", code);
            Map<String, Object> vendor = store.find("customers", "CustCd", req.get("MachineCd"));
            String workOrder = req.get("WorkOrder");
            String err = req.has("MachineCd") && vendor == null ? "Unknown vendor " + req.get("MachineCd")
                    : !workOrder.isEmpty() && store.find("workOrders", "LotNo", workOrder) == null ? "Unknown work order " + workOrder
                    : stockErr(label, code, req.get("WHCd"));
            return List.of(matRow(store, label, err, code, req.get("MachineCd"), str(vendor, "CustNm"), str(label, "Qty")));
        });

        // Issues the labels from WHCd to the line DeptCd for the work order.
        server.on("SaveStockOutMatWH", req -> {
            String wh = req.get("WHCd");
            List<String> codes = req.list("Barcode");
            List<String> items = req.list("ItemCd");
            List<String> qtys = req.list("MatQty");
            String err = store.find("depts", "DeptCd", req.get("DeptCd")) == null ? "Unknown line " + req.get("DeptCd")
                    : store.find("workOrders", "LotNo", req.get("WorkOrder")) == null ? "Unknown work order " + req.get("WorkOrder")
                    : listsErr(codes, items, qtys);
            for (int i = 0; err.isEmpty() && i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                err = stockErr(label, codes.get(i), wh);
                err = err.equals("OK") ? qtyErr(label, items.get(i), qtys.get(i), "Qty") : err;
            }
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            for (int i = 0; i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                BigDecimal qty = num(qtys.get(i));
                store.addStock(wh, items.get(i), qty.negate());
                add(label, "Qty", qty.negate());
                add(label, "IssuedQty", qty);
                label.put("Status", num(str(label, "Qty")).signum() == 0 ? "OUT" : "IN");
                label.put("DeptCd", req.get("DeptCd"));
                label.put("WorkOrder", req.get("WorkOrder"));
                store.table("matIssues").add(row("TransDate", dateOrToday(req.get("TransDate")), "WHCd", wh, "DeptCd", req.get("DeptCd"),
                        "WorkOrder", req.get("WorkOrder"), "Barcode", codes.get(i), "ItemCd", items.get(i), "Qty", qtys.get(i), "UserID", req.get("UserID")));
            }
            return saveResult("");
        });

        // Lookup: the label's item and quantity in WHCd. WorkingTag=A: records the counted Qty for month StkDate.
        server.on("InventoryCount", req -> {
            String code = req.get("Barcode");
            String wh = req.get("WHCd");
            Map<String, Object> label = store.find("labels", "Barcode", code);
            String err = stockErr(label, code, wh);
            if (!req.get("WorkingTag").equals("A")) {
                return List.of(matRow(store, label, err, code, "", "", str(label, "Qty")));
            }
            String month = req.get("StkDate");
            BigDecimal qty = number(req.get("Qty"));
            err = !month.matches("\\d{6}") ? "Count month missing"
                    : !err.equals("OK") ? err
                    : !req.get("ItemNo").equals(str(store.item(str(label, "ItemCd")), "ItemNo")) ? "Item " + req.get("ItemNo") + " is not the item of label " + code
                    : qty == null || qty.signum() < 0 ? "Quantity " + req.get("Qty") + " is not valid" : "";
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            Map<String, Object> count = null;
            for (Map<String, Object> r : store.where("inventoryCounts", "Barcode", code)) {
                count = str(r, "StkDate").equals(month) && str(r, "WHCd").equals(wh) ? r : count;
            }
            if (count == null) {
                count = row("StkDate", month, "WHCd", wh, "Barcode", code);
                store.table("inventoryCounts").add(count);
            }
            count.put("ItemNo", req.get("ItemNo"));
            count.put("Qty", req.get("Qty"));
            count.put("UserID", req.get("UserID"));
            return saveResult("");
        });

        // A label issued to production, to return into WHCd.
        server.on("MatReturnBarcode", req -> {
            String code = req.get("Barcode");
            Map<String, Object> label = store.find("labels", "Barcode", code);
            Map<String, Object> wh = store.find("warehouses", "WHCd", req.get("WHCd"));
            Map<String, Object> item = store.item(str(label, "ItemCd"));
            String err = label == null ? "Label " + code + " not found" : wh == null ? "Unknown warehouse " + req.get("WHCd")
                    : num(str(label, "IssuedQty")).signum() <= 0 ? "Label " + code + " was not issued to production" : "OK";
            return List.of(row("Err", err, "BarCode", code, "DATE", dateOrToday(req.get("Date")), "WHCd", req.get("WHCd"), "WhNm", str(wh, "WHNm"),
                    "ItemSeq", str(label, "ItemCd"), "ItemNo", str(item, "ItemNo"), "ItemNm", str(item, "ItemNm"),
                    "UnitCd", str(item, "UnitCd"), "UnitNm", str(item, "UnitNm"), "Qty", str(label, "IssuedQty")));
        });

        // Puts the returned quantities back into the warehouses (ItemCd carries the ItemSeq).
        server.on("MatReturnSave", req -> {
            List<String> dates = req.list("Date");
            List<String> whs = req.list("WHCd");
            List<String> codes = req.list("Barcode");
            List<String> items = req.list("ItemCd");
            List<String> qtys = req.list("MatQty");
            String err = whs.size() != codes.size() || dates.size() != codes.size() ? "Lists differ in length" : listsErr(codes, items, qtys);
            for (int i = 0; err.isEmpty() && i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                err = label == null ? "Label " + codes.get(i) + " not found"
                        : store.find("warehouses", "WHCd", whs.get(i)) == null ? "Unknown warehouse " + whs.get(i)
                        : qtyErr(label, items.get(i), qtys.get(i), "IssuedQty");
            }
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            for (int i = 0; i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                BigDecimal qty = num(qtys.get(i));
                store.addStock(whs.get(i), items.get(i), qty);
                add(label, "IssuedQty", qty.negate());
                add(label, "Qty", qty);
                label.put("WHCd", whs.get(i));
                label.put("Status", "IN");
                store.table("matReturns").add(row("Date", dates.get(i), "WHCd", whs.get(i), "Barcode", codes.get(i), "ItemCd", items.get(i),
                        "Qty", qtys.get(i), "UserID", req.get("UserID")));
            }
            return saveResult("");
        });

        // A label issued to production, to use on machine MachineCd.
        server.on("UsingMatBarcode", req -> {
            String code = req.get("Barcode");
            Map<String, Object> label = store.find("labels", "Barcode", code);
            Map<String, Object> machine = store.find("machines", "MachineCd", req.get("MachineCd"));
            String err = machine == null ? "Unknown machine " + req.get("MachineCd") : label == null ? "Label " + code + " not found"
                    : num(str(label, "IssuedQty")).signum() <= 0 ? "Label " + code + " was not issued to production" : "OK";
            return List.of(matRow(store, label, err, code, req.get("MachineCd"), str(machine, "MachineNm"), str(label, "IssuedQty")));
        });

        // Records the quantities used on each row's machine.
        server.on("UsingMatReg", req -> {
            List<String> machines = req.list("MachineCd");
            List<String> codes = req.list("Barcode");
            List<String> items = req.list("ItemCd");
            List<String> qtys = req.list("MatQty");
            String err = machines.size() != codes.size() ? "Lists differ in length" : listsErr(codes, items, qtys);
            for (int i = 0; err.isEmpty() && i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                err = store.find("machines", "MachineCd", machines.get(i)) == null ? "Unknown machine " + machines.get(i)
                        : label == null ? "Label " + codes.get(i) + " not found" : qtyErr(label, items.get(i), qtys.get(i), "IssuedQty");
            }
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            for (int i = 0; i < codes.size(); i++) {
                Map<String, Object> label = store.find("labels", "Barcode", codes.get(i));
                add(label, "IssuedQty", num(qtys.get(i)).negate());
                add(label, "UsedQty", num(qtys.get(i)));
                store.table("matUsage").add(row("MachineCd", machines.get(i), "Barcode", codes.get(i), "ItemCd", items.get(i),
                        "Qty", qtys.get(i), "UserID", req.get("UserID")));
            }
            return saveResult("");
        });

        // Lookup (Barcode = a label or a lot number): the material lot, one row per product lot made from it.
        // Save (with MatLotNo): blocks the lot as NG and the product lots sent.
        server.on("BlockMatLotNGQry", req -> {
            String code = req.get("Barcode");
            Map<String, Object> label = store.find("labels", "Barcode", code);
            String lotNo = req.has("MatLotNo") ? req.get("MatLotNo") : label == null ? code : str(label, "LotNo");
            Map<String, Object> lot = store.find("matLots", "MatLotNo", lotNo);
            boolean blocked = "NG".equals(str(lot, "Status"));
            List<Map<String, Object>> made = store.where("matProdLots", "MatLotNo", lotNo);
            if (!req.has("MatLotNo")) {
                String err = lot == null ? "No material lot for " + code : blocked ? "Lot " + lotNo + " is already blocked" : "";
                if (!err.isEmpty() || made.isEmpty()) {
                    return List.of(err.isEmpty() ? lotRow(store, lot, null, "OK", "") : lotRow(store, null, null, "ERR", err));
                }
                List<Map<String, Object>> out = new ArrayList<>();
                made.forEach(prod -> out.add(lotRow(store, lot, prod, "OK", "")));
                return out;
            }
            List<Map<String, Object>> toBlock = new ArrayList<>();
            String err = lot == null ? "Unknown lot " + lotNo
                    : !req.get("MatItemSeq").equals(str(lot, "ItemCd")) ? "Item " + req.get("MatItemSeq") + " is not the item of lot " + lotNo
                    : !req.get("IncurredDate").matches("\\d{8}") || !req.get("DefectDate").matches("\\d{8}") ? "Dates missing" : "";
            for (String prodLot : req.list("ProdLot")) {
                Map<String, Object> prod = null;
                for (Map<String, Object> r : made) {
                    prod = str(r, "ProdLot").equals(prodLot) ? r : prod;
                }
                err = !err.isEmpty() ? err : prod == null ? "Product lot " + prodLot + " was not made from lot " + lotNo : "";
                if (prod != null && !"BLOCKED".equals(str(prod, "Status"))) {
                    toBlock.add(prod);
                }
            }
            err = err.isEmpty() && blocked && toBlock.isEmpty() ? "Lot " + lotNo + " is already blocked" : err;
            if (!err.isEmpty()) {
                return saveResult(err);
            }
            lot.put("Status", "NG");
            lot.put("IncurredDate", req.get("IncurredDate"));
            lot.put("DefectDate", req.get("DefectDate"));
            lot.put("DefectType", req.get("DefectType"));
            lot.put("Remark", req.get("remark"));
            toBlock.forEach(prod -> prod.put("Status", "BLOCKED"));
            return saveResult("");
        });
    }

    /** "OK" when the label is in stock in warehouse wh, else the reason. */
    private static String stockErr(Map<String, Object> label, String code, String wh) {
        return label == null ? "Label " + code + " not found"
                : !"IN".equals(str(label, "Status")) || num(str(label, "Qty")).signum() <= 0 ? "Label " + code + " is not in stock"
                : !wh.equals(str(label, "WHCd")) ? "Label " + code + " is not in warehouse " + wh : "OK";
    }

    /** "" when item is the label's and 0 < qty <= the label's field, else the reason. */
    private static String qtyErr(Map<String, Object> label, String item, String qty, String field) {
        BigDecimal q = number(qty);
        String code = str(label, "Barcode");
        return !item.equals(str(label, "ItemCd")) ? "Item " + item + " is not the item of label " + code
                : q == null || q.signum() <= 0 || q.compareTo(num(str(label, field))) > 0
                ? "Quantity " + qty + " is not valid for label " + code + " (at most " + str(label, field) + ")" : "";
    }

    private static String listsErr(List<String> codes, List<String> items, List<String> qtys) {
        return codes.isEmpty() ? "No labels" : items.size() != codes.size() || qtys.size() != codes.size() ? "Lists differ in length" : "";
    }

    /** A MatBarcodeInfo row for the label (err "OK" = usable). */
    private static Map<String, Object> matRow(Store store, Map<String, Object> label, String err, String code, String machineCd, String machineNm, String qty) {
        Map<String, Object> item = store.item(str(label, "ItemCd"));
        return row("Err", err, "Barcode", code, "ItemCd", str(label, "ItemCd"), "ItemNo", str(item, "ItemNo"), "ItemNm", str(item, "ItemNm"),
                "MachineCd", machineCd, "MachineNm", machineNm, "Qty", qty, "UnitCd", str(item, "UnitCd"), "UnitNm", str(item, "UnitNm"), "BoxNo", "");
    }

    /** A BlockMatLotNG row: the material lot and one product lot made from it (either may be null). */
    private static Map<String, Object> lotRow(Store store, Map<String, Object> lot, Map<String, Object> prod, String status, String results) {
        Map<String, Object> mat = lot == null ? null : store.item(str(lot, "ItemCd"));
        Map<String, Object> good = prod == null ? null : store.item(str(prod, "ItemCd"));
        return row("StatusID", status, "Results", results, "Err", "", "MatLotNo", str(lot, "MatLotNo"), "MatItemSeq", str(lot, "ItemCd"),
                "MatItemNo", str(mat, "ItemNo"), "MatItemNm", str(mat, "ItemNm"), "GoodSeq", str(prod, "ItemCd"), "GoodNo", str(good, "ItemNo"),
                "GoodNm", str(good, "ItemNm"), "ProdLot", str(prod, "ProdLot"), "ProdDate", str(prod, "ProdDate"));
    }

    private static void add(Map<String, Object> row, String field, BigDecimal qty) {
        row.put(field, num(str(row, field)).add(qty).stripTrailingZeros().toPlainString());
    }

    private static BigDecimal number(String text) {
        try {
            return num(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String dateOrToday(String date) {
        return date.isEmpty() ? LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) : date;
    }
}
