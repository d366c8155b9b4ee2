/*
 * Part of the API stand-in (see ApiServer): the endpoints of production: CheckIn*, MatReg*, CheckOut*, ErrorQry, CheckOutPress, MachineQRCode.
 * Data: "prodLots" (LabelID, ItemCd, Qty) are the production lot labels; "prodWork" holds one work record per lot and
 * process (Seq, LabelID, ProcCd of code group 33, DeviceNo of group 103, ItemSeq, InputQty, ProdDate, Status). The
 * first CheckInQry of a lot at a process opens the record (Status "Q"), CheckInSave A checks it in ("IN") and D drops
 * it, CheckOut(CAP)Save finishes it ("OUT") with OK/NG quantities and the NG per inspection item ("prodNG"; the items
 * of a process are "prodInspItems"). Materials of a record (material labels) are "prodMatReg". Molds ("prodMolds":
 * MoldNo, Cavity, DeviceNo, InSeq, WRSeq = work order Seq) are mounted by MachineQRCode; press output per mold is
 * "prodPress".
 */
package pdastub;

import static pdastub.Store.num;
import static pdastub.Store.row;
import static pdastub.Store.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProductionApi {
    private ProductionApi() {
    }

    static void register(ApiServer server) {
        Store store = server.store;

        // The lot's record at the process (opened on the first query); refused when unknown or already checked out.
        server.on("CheckInQry", req -> {
            Map<String, Object> lot = store.find("prodLots", "LabelID", req.get("LabelID"));
            String err = lot == null ? "Khong tim thay Lot " + req.get("LabelID")
                    : code(store, "33", req.get("ProcCd")) == null ? "Cong doan " + req.get("ProcCd") + " khong ton tai" : "";
            Map<String, Object> work = err.isEmpty() ? work(store, req.get("LabelID"), req.get("ProcCd")) : null;
            if (work != null && str(work, "Status").equals("OUT")) {
                err = "Lot " + req.get("LabelID") + " da check-out o cong doan " + req.get("ProcCd");
            }
            if (!err.isEmpty()) {
                return List.of(checkIn(store, row("Result", "NG", "ErrMsg", err)));
            }
            if (work == null) {
                work = row("Seq", nextSeq(store, "prodWork", "9001"), "LabelID", str(lot, "LabelID"), "ProcCd", req.get("ProcCd"),
                        "DeviceNo", req.get("DeivceNo"), "ItemSeq", str(lot, "ItemCd"), "InputQty", str(lot, "Qty"),
                        "ProdDate", req.get("WorkDate"), "Status", "Q");
                store.table("prodWork").add(work);
            }
            return List.of(checkIn(store, work));
        });

        // A: check the record in (with its materials); D: drop a record not yet checked out.
        server.on("CheckInSave", req -> {
            Map<String, Object> work = store.find("prodWork", "Seq", req.get("Seq"));
            String err = work == null ? "Khong tim thay phieu " + req.get("Seq")
                    : !str(work, "LabelID").equals(req.get("LabelID")) ? "Lot " + req.get("LabelID") + " khong thuoc phieu " + req.get("Seq")
                    : str(work, "Status").equals("OUT") ? "Lot da check-out" : "";
            if (err.isEmpty() && req.get("WorkingTag").equals("D")) {
                store.table("prodWork").remove(work);
                store.table("prodMatReg").removeIf(r -> str(r, "MSeq").equals(req.get("Seq")));
                return result("");
            }
            if (err.isEmpty() && str(work, "Status").equals("IN")) {
                err = "Lot " + req.get("LabelID") + " da check-in";
            }
            if (err.isEmpty()) {
                err = registerMats(store, req.get("Seq"), req.list("MatLotId"), req.list("MatItemSeq"), req.list("MatItemQty"));
            }
            if (!err.isEmpty()) {
                return result(err);
            }
            work.put("Status", "IN");
            work.put("DeviceNo", req.get("DeviceNo"));
            work.put("EmpSeq", req.get("EmpSeq"));
            work.put("ProdDate", req.get("ProdDate"));
            return result("");
        });

        // A material label for record MSeq: OK, or Replace when another lot of its item is registered already.
        server.on("MatRegQry", req -> {
            Map<String, Object> label = store.find("labels", "Barcode", req.get("LotID"));
            Map<String, Object> item = store.item(str(label, "ItemCd"));
            String mSeq = req.get("MSeq");
            String err = store.find("prodWork", "Seq", mSeq) == null ? "Khong tim thay phieu check-in " + mSeq
                    : label == null ? "Khong tim thay Lot NVL " + req.get("LotID")
                    : num(str(label, "Qty")).signum() <= 0 ? "Lot NVL " + req.get("LotID") + " da het" : "OK";
            for (Map<String, Object> reg : store.where("prodMatReg", "MSeq", mSeq)) {
                if (err.equals("OK") && str(reg, "ItemSeq").equals(str(label, "ItemCd"))) {
                    err = str(reg, "LotID").equals(req.get("LotID")) ? "Lot NVL " + req.get("LotID") + " da dang ky" : "Replace";
                }
            }
            return List.of(row("Err", err, "ErrMsg", "", "ItemNm", str(item, "ItemNm"), "ItemNo", str(item, "ItemNo"),
                    "ItemSeq", str(label, "ItemCd"), "LotID", req.get("LotID"), "MLotID", "", "MSeq", mSeq,
                    "Qty", str(label, "Qty"), "UnitNm", str(item, "UnitNm")));
        });

        server.on("MatRegSave", req -> store.find("prodWork", "Seq", req.get("MSeq")) == null
                ? result("Khong tim thay phieu check-in " + req.get("MSeq"))
                : result(registerMats(store, req.get("MSeq"), req.list("MatLotId"), req.list("MatItemSeq"), req.list("MatItemQty"))));

        // The checked-in record of the lot at the process.
        server.on("CheckOutQry", req -> List.of(checkOut(store, req.get("LabelID"), req.get("ProcCd"))));

        // The same for the CAP line: the process may be empty (then the lot's open record), the line must be a device.
        server.on("CheckOutCAPQry", req -> List.of(code(store, "103", req.get("Line")) == null
                ? checkOutRow(store, row("Result", "NG", "ErrMsg", "Khong tim thay line " + req.get("Line")))
                : checkOut(store, req.get("LabelID"), req.get("ProcCd"))));

        server.on("CheckOutSave", req -> finish(store, req, "OkQty", "InspNos", "NGQtys", "DeviceNo", "Cavity", "PerWork"));
        server.on("CheckOutCAPSave", req -> finish(store, req, "OKQty", "NGDetail", "NGDetailQty", "Line", "Mold", "ManCount"));

        // Lookup (WorkingTag=Q): the inspection items of record MSeq's process with the NG recorded so far.
        // Check (Mseq + totalError): the NG total may not exceed the record's input quantity.
        server.on("ErrorQry", req -> {
            Map<String, Object> work = store.find("prodWork", "Seq", req.get("MSeq"));
            if (req.has("WorkingTag")) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> insp : store.where("prodInspItems", "ProcCd", str(work, "ProcCd"))) {
                    Map<String, Object> ng = ng(store, req.get("MSeq"), str(insp, "InspNo"));
                    out.add(row("Seq", String.valueOf(out.size() + 1), "MSeq", req.get("MSeq"), "InspNm", str(insp, "InspNm"),
                            "InspNo", str(insp, "InspNo"), "NGQty", ng == null ? "0" : str(ng, "NGQty")));
                }
                return work == null ? List.of() : out;
            }
            BigDecimal total = num(req.get("totalError"));
            String err = work == null ? "Khong tim thay phieu " + req.get("MSeq")
                    : total.compareTo(num(str(work, "InputQty"))) > 0
                    ? "Tong NG " + total.stripTrailingZeros().toPlainString() + " vuot qua so luong " + str(work, "InputQty") : "";
            return List.of(row("ErrId", err.isEmpty() ? "OK" : "NG", "ErrMsg", err, "Seq", req.get("MSeq")));
        });

        // Lookup (WorkingTag=Q): the molds mounted on the press; save (Tag=): the output of one mold, new when Seq is 0.
        server.on("CheckOutPress", req -> {
            if (req.has("WorkingTag")) {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> mold : store.where("prodMolds", "DeviceNo", req.get("DeivceNo"))) {
                    Map<String, Object> order = store.find("workOrders", "Seq", str(mold, "WRSeq"));
                    out.add(press(row("DeviceNo", req.get("DeivceNo"), "WONo", str(order, "LotNo"), "Cavity", str(mold, "Cavity"),
                            "MoldNo", str(mold, "MoldNo"), "WRSeq", str(mold, "WRSeq"), "InSeq", str(mold, "InSeq"), "ErrMsg", "")));
                }
                String err = code(store, "103", req.get("DeivceNo")) == null ? "Khong tim thay thiet bi " + req.get("DeivceNo")
                        : out.isEmpty() ? "Thiet bi " + req.get("DeivceNo") + " chua lap khuon" : "";
                return err.isEmpty() ? out : List.of(press(row("ErrMsg", err)));
            }
            Map<String, Object> mold = store.find("prodMolds", "MoldNo", req.get("MoldNo"));
            Map<String, Object> saved = req.get("Seq").equals("0") ? null : store.find("prodPress", "Seq", req.get("Seq"));
            String err;
            try {
                err = mold == null ? "Khong tim thay khuon " + req.get("MoldNo")
                        : !req.get("Seq").equals("0") && saved == null ? "Khong tim thay ban ghi " + req.get("Seq")
                        : num(req.get("Shot")).compareTo(num(req.get("NaShot"))) < 0 ? "NA shot lon hon shot"
                        : num(req.get("NGQty")).signum() < 0 || num(req.get("NGQty")).compareTo(num(req.get("InputQty"))) > 0
                        ? "So luong NG khong hop le" : "";
            } catch (NumberFormatException e) {
                err = "So luong khong hop le";
            }
            if (!err.isEmpty()) {
                return List.of(press(row("ErrMsg", err)));
            }
            Map<String, Object> output = saved == null ? row("Seq", nextSeq(store, "prodPress", "1")) : saved;
            for (String field : new String[] {"InSeq", "WRSeq", "MoldNo", "Shot", "NaShot", "InputQty", "NGQty", "EmpSeq"}) {
                output.put(field, req.get(field));
            }
            if (saved == null) {
                store.table("prodPress").add(output);
            }
            return List.of(press(row("Seq", str(output, "Seq"), "ErrMsg", "")));
        });

        // Mounts the mold on the line (a device) from StartTime.
        server.on("MachineQRCode", req -> {
            Map<String, Object> mold = store.find("prodMolds", "MoldNo", req.get("Mold"));
            String err = code(store, "103", req.get("Line")) == null ? "Khong tim thay line " + req.get("Line")
                    : mold == null ? "Khong tim thay khuon " + req.get("Mold")
                    : req.get("StartTime").isEmpty() ? "Chua nhap thoi gian bat dau" : "";
            if (!err.isEmpty()) {
                return result(err);
            }
            mold.put("DeviceNo", req.get("Line"));
            mold.put("InSeq", nextSeq(store, "prodMolds", "InSeq", "501"));
            mold.put("StartTime", req.get("StartTime"));
            mold.put("EmpSeq", req.get("EmpSeq"));
            return result("");
        });
    }

    /** The entry of code group majorCd (codes table) with code cd, or null. */
    private static Map<String, Object> code(Store store, String majorCd, String cd) {
        List<Map<String, Object>> rows = store.where("codes", r -> str(r, "MajorCd").equals(majorCd) && str(r, "comboxCd").equals(cd));
        return cd.isEmpty() || rows.isEmpty() ? null : rows.get(0);
    }

    /** The work record of the lot at the process, or null. */
    private static Map<String, Object> work(Store store, String labelId, String procCd) {
        List<Map<String, Object>> rows = store.where("prodWork", r -> str(r, "LabelID").equals(labelId) && str(r, "ProcCd").equals(procCd));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> ng(Store store, String mSeq, String inspNo) {
        List<Map<String, Object>> rows = store.where("prodNG", r -> str(r, "MSeq").equals(mSeq) && str(r, "InspNo").equals(inspNo));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next free number of field in table (the highest + 1), first when the table has none. */
    private static String nextSeq(Store store, String table, String field, String first) {
        long next = Long.parseLong(first);
        for (Map<String, Object> r : store.table(table)) {
            if (str(r, field).matches("\\d+")) {
                next = Math.max(next, Long.parseLong(str(r, field)) + 1);
            }
        }
        return String.valueOf(next);
    }

    private static String nextSeq(Store store, String table, String first) {
        return nextSeq(store, table, "Seq", first);
    }

    /** A ResultDataCheckIn row for the record (Result OK) or for an error row (Result NG). */
    private static Map<String, Object> checkIn(Store store, Map<String, Object> work) {
        Map<String, Object> item = store.item(str(work, "ItemSeq"));
        Map<String, Object> out = row("Result", "OK", "ErrMsg", "");
        for (String field : new String[] {"Result", "ErrMsg", "Seq", "LabelID", "ProcCd", "DeviceNo", "ItemSeq", "InputQty", "ProdDate"}) {
            out.put(field, work.containsKey(field) ? str(work, field) : str(out, field));
        }
        for (String field : new String[] {"ItemNm", "ItemNo", "Serl", "ProdLine", "Model", "Spec", "Content"}) {
            out.put(field, str(item, field));
        }
        out.put("Remark", str(work, "Status"));
        return out;
    }

    /** The checked-in record of the lot at the process (any process when procCd is empty) as a ResultDataCheckOut row. */
    private static Map<String, Object> checkOut(Store store, String labelId, String procCd) {
        List<Map<String, Object>> rows = store.where("prodWork", r -> str(r, "LabelID").equals(labelId)
                && (procCd.isEmpty() ? !str(r, "Status").equals("OUT") : str(r, "ProcCd").equals(procCd)));
        Map<String, Object> work = rows.isEmpty() ? null : rows.get(0);
        String err = store.find("prodLots", "LabelID", labelId) == null ? "Khong tim thay Lot " + labelId
                : work == null || str(work, "Status").equals("Q") ? "Lot " + labelId + " chua check-in o cong doan " + procCd
                : str(work, "Status").equals("OUT") ? "Lot " + labelId + " da check-out o cong doan " + procCd : "";
        if (!err.isEmpty()) {
            return checkOutRow(store, row("Result", "NG", "ErrMsg", err));
        }
        Map<String, Object> out = checkOutRow(store, work);
        out.put("LOTNo", labelId);
        out.put("OKQty", str(work, "InputQty"));
        return out;
    }

    private static Map<String, Object> checkOutRow(Store store, Map<String, Object> work) {
        Map<String, Object> out = checkIn(store, work);
        for (String field : new String[] {"LOTNo", "NGQty", "OKQty", "PerWork", "TmpOkQty", "CheckOutEmpSeq"}) {
            out.put(field, "");
        }
        return out;
    }

    /**
     * Checks out record Seq of the lot: OK quantity, NG total and its breakdown per inspection item, device, cavity or
     * mold, workers (parameter names differ between CheckOutSave and CheckOutCAPSave).
     */
    private static List<Map<String, Object>> finish(Store store, Req req, String okQty, String inspNos, String ngQtys,
                                                    String device, String mold, String workers) {
        Map<String, Object> work = store.find("prodWork", "Seq", req.get("Seq"));
        List<String> insps = req.list(inspNos);
        List<String> ngs = req.list(ngQtys);
        String err = work == null ? "Khong tim thay phieu " + req.get("Seq")
                : !str(work, "LabelID").equals(req.get("LabelID")) ? "Lot " + req.get("LabelID") + " khong thuoc phieu " + req.get("Seq")
                : !str(work, "Status").equals("IN") ? "Lot " + req.get("LabelID") + (str(work, "Status").equals("OUT") ? " da check-out" : " chua check-in")
                : req.get("StartTime").isEmpty() ? "Chua nhap thoi gian bat dau"
                : insps.size() != ngs.size() ? "Danh sach NG khong khop" : "";
        try {
            BigDecimal detail = BigDecimal.ZERO;
            for (String qty : ngs) {
                detail = detail.add(num(qty));
            }
            BigDecimal ok = num(req.get(okQty));
            BigDecimal ng = num(req.get("NGQty"));
            if (err.isEmpty() && (ok.signum() < 0 || ng.signum() < 0 || detail.compareTo(ng) != 0)) {
                err = "So luong OK/NG khong hop le";
            } else if (err.isEmpty() && ok.add(ng).compareTo(num(str(work, "InputQty"))) > 0) {
                err = "OK + NG vuot qua so luong " + str(work, "InputQty");
            }
        } catch (NumberFormatException e) {
            err = "So luong khong hop le";
        }
        if (!err.isEmpty()) {
            return result(err);
        }
        for (int i = 0; i < insps.size(); i++) {
            Map<String, Object> ng = ng(store, req.get("Seq"), insps.get(i));
            if (ng == null) {
                store.table("prodNG").add(row("MSeq", req.get("Seq"), "InspNo", insps.get(i), "NGQty", ngs.get(i)));
            } else {
                ng.put("NGQty", ngs.get(i));
            }
        }
        work.put("Status", "OUT");
        work.put("OKQty", req.get(okQty));
        work.put("NGQty", req.get("NGQty"));
        work.put("CheckOutDevice", req.get(device));
        work.put("Cavity", req.get(mold));
        work.put("PerWork", req.get(workers));
        work.put("StartTime", req.get("StartTime"));
        work.put("EndDate", req.get("ProdDate"));
        work.put("CheckOutEmpSeq", req.get("EmpSeq"));
        return result("");
    }

    /**
     * Registers the material labels (lists of equal length; empty slots skipped) for record mSeq; a label of an item
     * already registered replaces the earlier lot. Returns the error, "" when all were registered.
     */
    private static String registerMats(Store store, String mSeq, List<String> lots, List<String> items, List<String> qtys) {
        if (lots.size() != items.size() || lots.size() != qtys.size()) {
            return "Danh sach NVL khong khop";
        }
        for (int i = 0; i < lots.size(); i++) {
            if (lots.get(i).isEmpty()) {
                continue;
            }
            Map<String, Object> label = store.find("labels", "Barcode", lots.get(i));
            try {
                if (label == null || !str(label, "ItemCd").equals(items.get(i))) {
                    return "Lot NVL " + lots.get(i) + " khong hop le";
                }
                if (num(qtys.get(i)).signum() <= 0 || num(qtys.get(i)).compareTo(num(str(label, "Qty"))) > 0) {
                    return "So luong Lot NVL " + lots.get(i) + " khong hop le";
                }
            } catch (NumberFormatException e) {
                return "So luong Lot NVL " + lots.get(i) + " khong hop le";
            }
        }
        for (int i = 0; i < lots.size(); i++) {
            String item = items.get(i);
            if (!lots.get(i).isEmpty()) {
                store.table("prodMatReg").removeIf(r -> str(r, "MSeq").equals(mSeq) && str(r, "ItemSeq").equals(item));
                store.table("prodMatReg").add(row("MSeq", mSeq, "LotID", lots.get(i), "ItemSeq", item, "Qty", qtys.get(i)));
            }
        }
        return "";
    }

    /** A CheckOutPress row with every field the app reads (the Integer ones "0" when absent). */
    private static Map<String, Object> press(Map<String, Object> fields) {
        Map<String, Object> out = row("DeviceNo", "", "WONo", "", "LotNo", "", "Cavity", "0", "Qty", "0", "MoldNo", "", "Shot", "0",
                "NAShot", "0", "NGQty", "0", "WRSeq", "0", "Seq", "0", "ErrMsg", "", "InSeq", "0");
        out.putAll(fields);
        return out;
    }

    /** An InsertResult row: ErrId OK and ErrMsg "" on success, else ErrId ERR and the message. */
    private static List<Map<String, Object>> result(String err) {
        return List.of(row("ErrId", err.isEmpty() ? "OK" : "ERR", "ErrMsg", err, "Seq", ""));
    }
}
